/*
 * Fills thirteen view fields of CarBLEKeyInfoActivity from a root view and releases them on
 * unbind. The one-argument form roots the lookup at the window decor view. Each id goes through
 * Utils.findRequiredViewAsType, which throws, naming the field, if the view is absent or not of
 * the expected class. unbind works once; it clears target before the fields, so a repeat call
 * throws.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class CarBLEKeyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is then set to null as the already-unbound marker.
     */
    private CarBLEKeyInfoActivity target;

    public CarBLEKeyInfoActivity_ViewBinding(CarBLEKeyInfoActivity target) {
        // Requires setContentView to have run first, since the ids are searched under the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public CarBLEKeyInfoActivity_ViewBinding(CarBLEKeyInfoActivity target, View source) {
        this.target = target;

        // Order of lookups does not matter, but one missing id aborts the whole constructor.
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_ble_key_back, "field 'ibBack'", ImageButton.class);
        target.ivKeyStatus = Utils.findRequiredViewAsType(source, R.id.iv_ble_key_status, "field 'ivKeyStatus'", ImageView.class);
        target.tvTop1 = Utils.findRequiredViewAsType(source, R.id.tv_ble_key_top_1, "field 'tvTop1'", TextView.class);
        target.tvTop2 = Utils.findRequiredViewAsType(source, R.id.tv_ble_key_top_2, "field 'tvTop2'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_ble_key_switch, "field 'ivSwitch'", ImageView.class);
        target.lnlBar = Utils.findRequiredViewAsType(source, R.id.lnl_has_key_bar, "field 'lnlBar'", LinearLayout.class);
        target.btnGetKey = Utils.findRequiredViewAsType(source, R.id.btn_ble_key_get, "field 'btnGetKey'", Button.class);
        target.lnlRefresh = Utils.findRequiredViewAsType(source, R.id.lly_blekey_has_refreshbtn, "field 'lnlRefresh'", LinearLayout.class);
        target.lnlChange = Utils.findRequiredViewAsType(source, R.id.lly_blekey_has_changebtn, "field 'lnlChange'", LinearLayout.class);
        target.ivChangeKey = Utils.findRequiredViewAsType(source, R.id.iv_change_key, "field 'ivChangeKey'", ImageView.class);
        target.tvChangeKey = Utils.findRequiredViewAsType(source, R.id.tv_change_key, "field 'tvChangeKey'", TextView.class);
        target.lnlBleKeyModel = Utils.findRequiredViewAsType(source, R.id.lnl_ble_key_model, "field 'lnlBleKeyModel'", LinearLayout.class);
        target.lnlTxp1 = Utils.findRequiredViewAsType(source, R.id.lnl_ble_key_txp_1, "field 'lnlTxp1'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CarBLEKeyInfoActivity target = this.target;
        // A second unbind throws IllegalStateException with the message "Bindings already
        // cleared."
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every bound field back to null so the activity no longer points at its views.
        target.ibBack = null;
        target.ivKeyStatus = null;
        target.tvTop1 = null;
        target.tvTop2 = null;
        target.ivSwitch = null;
        target.lnlBar = null;
        target.btnGetKey = null;
        target.lnlRefresh = null;
        target.lnlChange = null;
        target.ivChangeKey = null;
        target.tvChangeKey = null;
        target.lnlBleKeyModel = null;
        target.lnlTxp1 = null;
    }
}
