/*
 * Binds the view fields of VehicleControlFragment: message and user entries, the lock, unlock,
 * horn-and-lights and trunk controls, door-close images, the bluetooth hint, vehicle selection and
 * a reminder view. The constructor finds each id under the supplied root and casts the view to the
 * field's type. A layout missing any of these ids, or holding another type under one, fails at
 * construction. unbind reverses the mapping field by field and can run only once, so any field
 * added to one method needs a matching line in the other.
 */
package com.qualatra.ora.view.haval;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CircleImageView;
import com.qualatra.ora.view.widget.CustomLockAnimView;

public class VehicleControlFragment_ViewBinding implements Unbinder {
  private VehicleControlFragment target;

  /**
   * source is the fragment's root view; lookups search only beneath it, and target is kept for
   * unbind.
   */
  public VehicleControlFragment_ViewBinding(VehicleControlFragment target, View source) {
    this.target = target;

    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
    target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
    target.rllUser = Utils.findRequiredViewAsType(source, R.id.rll_user, "field 'rllUser'", RelativeLayout.class);
    target.lockAnimView = Utils.findRequiredViewAsType(source, R.id.iv_anim_lock, "field 'lockAnimView'", CustomLockAnimView.class);
    target.ivLightMove = Utils.findRequiredViewAsType(source, R.id.iv_light_move, "field 'ivLightMove'", ImageView.class);
    target.lnlControl = Utils.findRequiredViewAsType(source, R.id.lnl_control_key, "field 'lnlControl'", LinearLayout.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.ivHornflashinglights = Utils.findRequiredViewAsType(source, R.id.iv_hornflashinglights, "field 'ivHornflashinglights'", ImageView.class);
    target.ivUnlock = Utils.findRequiredViewAsType(source, R.id.iv_unlock, "field 'ivUnlock'", ImageView.class);
    target.lnlUnLock = Utils.findRequiredViewAsType(source, R.id.lnl_unlock, "field 'lnlUnLock'", LinearLayout.class);
    target.lnlLock = Utils.findRequiredViewAsType(source, R.id.lnl_lock, "field 'lnlLock'", LinearLayout.class);
    target.tvHornflashinglights = Utils.findRequiredViewAsType(source, R.id.tv_hornflashinglights, "field 'tvHornflashinglights'", TextView.class);
    target.tvUnlock = Utils.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.lnlTrunk = Utils.findRequiredViewAsType(source, R.id.lnl_trunk, "field 'lnlTrunk'", LinearLayout.class);
    target.ivTrunk = Utils.findRequiredViewAsType(source, R.id.iv_trunk, "field 'ivTrunk'", ImageView.class);
    target.tvTrunk = Utils.findRequiredViewAsType(source, R.id.tv_trunk, "field 'tvTrunk'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    // ivUserIcon is a CircleImageView from the widget package, unlike ivAvatar, which is a plain
    // ImageView.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.rllBluetoothConnect = Utils.findRequiredViewAsType(source, R.id.rll_bluetooth_connect, "field 'rllBluetoothConnect'", RelativeLayout.class);
    target.rllVehicleSelect = Utils.findRequiredViewAsType(source, R.id.rll_vehicle_select, "field 'rllVehicleSelect'", RelativeLayout.class);
    target.tvVehicleSelect = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_select, "field 'tvVehicleSelect'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvFlDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_fl_door_close, "field 'mIvFlDoorClose'", ImageView.class);
    target.mIvFrDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_fr_door_close, "field 'mIvFrDoorClose'", ImageView.class);
    target.mIvRlDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_rl_door_close, "field 'mIvRlDoorClose'", ImageView.class);
    target.mIvRrDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_rr_door_close, "field 'mIvRrDoorClose'", ImageView.class);
    // The field ivBleConnect is read from ib_bluetooth_connect, and ivSelectArrows below from
    // iv_select_vheicle_arrows; these ids must match the layout's spelling exactly.
    target.ivBleConnect = Utils.findRequiredViewAsType(source, R.id.ib_bluetooth_connect, "field 'ivBleConnect'", ImageView.class);
    target.tvBleHint = Utils.findRequiredViewAsType(source, R.id.tv_ble_hint, "field 'tvBleHint'", TextView.class);
    target.lnlBleHint = Utils.findRequiredViewAsType(source, R.id.lnl_ble_hint, "field 'lnlBleHint'", LinearLayout.class);
    target.ivSelectArrows = Utils.findRequiredViewAsType(source, R.id.iv_select_vheicle_arrows, "field 'ivSelectArrows'", ImageView.class);
    // CarReminderView has no import, so it resolves to a class in this same package.
    target.viewReminderControl = Utils.findRequiredViewAsType(source, R.id.view_reminder_control, "field 'viewReminderControl'", CarReminderView.class);
  }

  @Override
  public void unbind() {
    VehicleControlFragment target = this.target;
    // The target check turns a second unbind into an IllegalStateException rather than a silent
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its views, so code that runs after
    // unbind must treat these fields as possibly null.
    target.ibMessage = null;
    target.rllMessage = null;
    target.rllUser = null;
    target.lockAnimView = null;
    target.ivLightMove = null;
    target.lnlControl = null;
    target.ivLock = null;
    target.ivHornflashinglights = null;
    target.ivUnlock = null;
    target.lnlUnLock = null;
    target.lnlLock = null;
    target.tvHornflashinglights = null;
    target.tvUnlock = null;
    target.tvLock = null;
    target.lnlTrunk = null;
    target.ivTrunk = null;
    target.tvTrunk = null;
    target.ivAvatar = null;
    target.ivUserIcon = null;
    target.rllBluetoothConnect = null;
    target.rllVehicleSelect = null;
    target.tvVehicleSelect = null;
    target.mIvBg = null;
    target.mIvFlDoorClose = null;
    target.mIvFrDoorClose = null;
    target.mIvRlDoorClose = null;
    target.mIvRrDoorClose = null;
    target.ivBleConnect = null;
    target.tvBleHint = null;
    target.lnlBleHint = null;
    target.ivSelectArrows = null;
    // Keep this list in step with the constructor; a field missing here would still point at an
    // old view after unbind.
    target.viewReminderControl = null;
  }
}
