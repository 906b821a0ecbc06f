/*
 * Binds the views of a vehicle status screen into fields of VehicleStatusFragment and later
 * releases them. The constructor looks up each view by resource ID inside a root view passed in by
 * the caller and assigns it to the fragment. unbind then nulls every one of those same fields and
 * drops the stored fragment. The binding holds the fragment between these two calls, and unbind
 * can succeed only once per instance.
 */
package com.qualatra.ora.view.haval;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CircleImageView;

public class VehicleStatusFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It stays set from construction until unbind, and a
     * null here is what marks the bindings as already cleared.
     */
    private VehicleStatusFragment target;

    /**
     * Source is the inflated root under which every ID must be found. There is no overload that
     * picks a root itself, so the fragment's view must already exist before this runs. All lookups
     * happen eagerly and in order, so one missing or mistyped view stops the binding partway,
     * leaving only the earlier fields assigned.
     */
    public VehicleStatusFragment_ViewBinding(VehicleStatusFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the ID is absent from source or the view
        // is not of the given class. The quoted field name is used only in that error message, so
        // it should match the field it labels.
        target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
        target.rllUser = Utils.findRequiredViewAsType(source, R.id.rll_user, "field 'rllUser'", RelativeLayout.class);
        target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
        target.tvUploadTime = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'tvUploadTime'", TextView.class);
        target.tvUploadTimeHint = Utils.findRequiredViewAsType(source, R.id.tv_upload_time_hint, "field 'tvUploadTimeHint'", TextView.class);
        target.tvFlTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_fl_tire_pressure, "field 'tvFlTirePressure'", TextView.class);
        target.tvRlTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_rl_tire_pressure, "field 'tvRlTirePressure'", TextView.class);
        target.tvFrTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_fr_tire_pressure, "field 'tvFrTirePressure'", TextView.class);
        target.tvRrTirePressure = Utils.findRequiredViewAsType(source, R.id.tv_rr_tire_pressure, "field 'tvRrTirePressure'", TextView.class);
        target.rllAllBg = Utils.findRequiredViewAsType(source, R.id.rll_all_bg, "field 'rllAllBg'", RelativeLayout.class);
        target.ivFlTire = Utils.findRequiredViewAsType(source, R.id.iv_fl_tire, "field 'ivFlTire'", ImageView.class);
        target.ivFrTire = Utils.findRequiredViewAsType(source, R.id.iv_fr_tire, "field 'ivFrTire'", ImageView.class);
        target.ivRlTire = Utils.findRequiredViewAsType(source, R.id.iv_rl_tire, "field 'ivRlTire'", ImageView.class);
        target.ivRrTire = Utils.findRequiredViewAsType(source, R.id.iv_rr_tire, "field 'ivRrTire'", ImageView.class);
        // The ID and the field name differ here: the layout's vehicle status content container is
        // stored as rllControl.
        target.rllControl = Utils.findRequiredViewAsType(source, R.id.rll_content_vehicle_status, "field 'rllControl'", RelativeLayout.class);
        target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
        target.tvFuelLevel = Utils.findRequiredViewAsType(source, R.id.tv_fuelLevel, "field 'tvFuelLevel'", TextView.class);
        target.ivFlDoor = Utils.findRequiredViewAsType(source, R.id.iv_fl_door, "field 'ivFlDoor'", ImageView.class);
        target.ivFrDoor = Utils.findRequiredViewAsType(source, R.id.iv_fr_door, "field 'ivFrDoor'", ImageView.class);
        target.ivRlDoor = Utils.findRequiredViewAsType(source, R.id.iv_rl_door, "field 'ivRlDoor'", ImageView.class);
        target.ivRrDoor = Utils.findRequiredViewAsType(source, R.id.iv_rr_door, "field 'ivRrDoor'", ImageView.class);
        target.ivFlDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_fl_door_close, "field 'ivFlDoorClose'", ImageView.class);
        target.ivFrDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_fr_door_close, "field 'ivFrDoorClose'", ImageView.class);
        target.ivRlDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_rl_door_close, "field 'ivRlDoorClose'", ImageView.class);
        target.ivRrDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_rr_door_close, "field 'ivRrDoorClose'", ImageView.class);
        target.rllRefresh = Utils.findRequiredViewAsType(source, R.id.rll_refresh, "field 'rllRefresh'", RelativeLayout.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        target.btnRefreshVehicle = Utils.findRequiredViewAsType(source, R.id.btn_refresh_vehicle, "field 'btnRefreshVehicle'", Button.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        // The user icon must be a CircleImageView rather than a plain ImageView, so changing its
        // layout tag to another view type makes this lookup fail.
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg,"field 'mIvBg'", ImageView.class);
        target.rllVehicleSelect = Utils.findRequiredViewAsType(source, R.id.rll_vehicle_select, "field 'rllVehicleSelect'", RelativeLayout.class);
        target.tvVehicleSelect = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_select, "field 'tvVehicleSelect'", TextView.class);
        target.ivSelectArrows = Utils.findRequiredViewAsType(source, R.id.iv_select_vheicle_arrows, "field 'ivSelectArrows'", ImageView.class);
        // These four LinearLayouts come in the order rr, rl, fr, fl, unlike the tire and door
        // lines above. The order has no effect on the result, since each assignment stands alone.
        target.lnlRrPre = Utils.findRequiredViewAsType(source, R.id.lnl_rr_pre, "field 'lnlRrPre'", LinearLayout.class);
        target.lnlRlPre = Utils.findRequiredViewAsType(source, R.id.lnl_rl_pre, "field 'lnlRlPre'", LinearLayout.class);
        target.lnlFrPre = Utils.findRequiredViewAsType(source, R.id.lnl_fr_pre, "field 'lnlFrPre'", LinearLayout.class);
        target.lnlFlPre = Utils.findRequiredViewAsType(source, R.id.lnl_fl_pre, "field 'lnlFlPre'", LinearLayout.class);
        target.ivHouBeiMen = Utils.findRequiredViewAsType(source, R.id.iv_houbeimen, "field 'ivHouBeiMen'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local first lets the fields be cleared through it after this.target has
        // already been set to null.
        VehicleStatusFragment target = this.target;
        // A second unbind on the same instance lands here and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here, in the same order, so the
        // fragment stops holding the old view hierarchy. A field added to the constructor needs a
        // matching line here, or it keeps its view after unbind.
        target.rllMessage = null;
        target.rllUser = null;
        target.ibMessage = null;
        target.tvUploadTime = null;
        target.tvUploadTimeHint = null;
        target.tvFlTirePressure = null;
        target.tvRlTirePressure = null;
        target.tvFrTirePressure = null;
        target.tvRrTirePressure = null;
        target.rllAllBg = null;
        target.ivFlTire = null;
        target.ivFrTire = null;
        target.ivRlTire = null;
        target.ivRrTire = null;
        target.rllControl = null;
        target.tvMileage = null;
        target.tvFuelLevel = null;
        target.ivFlDoor = null;
        target.ivFrDoor = null;
        target.ivRlDoor = null;
        target.ivRrDoor = null;
        target.ivFlDoorClose = null;
        target.ivFrDoorClose = null;
        target.ivRlDoorClose = null;
        target.ivRrDoorClose = null;
        target.rllRefresh = null;
        target.ivRefresh = null;
        target.btnRefreshVehicle = null;
        target.ivAvatar = null;
        target.ivUserIcon = null;
        target.mIvBg = null;
        target.rllVehicleSelect = null;
        target.tvVehicleSelect = null;
        target.ivSelectArrows = null;
        target.lnlRrPre = null;
        target.lnlRlPre = null;
        target.lnlFrPre = null;
        target.lnlFlPre = null;
        target.ivHouBeiMen = null;
    }
}
