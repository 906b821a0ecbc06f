/*
 * Connects EngineFragment's view fields to views under a given root and releases them on unbind.
 * The constructor keeps the fragment, then resolves each id from source in turn and writes the
 * typed view into its field. The first id that is missing or of the wrong type stops it with an
 * exception, and the fields set before it stay set. unbind drops the fragment reference, nulls the
 * same fields in the same order, and throws on a second call because target is then null.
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
import com.qualatra.ora.view.widget.HavalBattery;
import com.qualatra.ora.view.widget.ReznorTextView;

public class EngineFragment_ViewBinding implements Unbinder {
  private EngineFragment target;

  /**
   * Only this form exists, so the fragment must pass its own inflated root view; there is no
   * decor-view fallback as in the activity bindings.
   */
  public EngineFragment_ViewBinding(EngineFragment target, View source) {
    this.target = target;

    // The header fields from ib_message through rll_setting use the same ids and types as
    // AirFragment's binding, so both layouts must declare these ids with these view types.
    target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
    target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
    target.rllUser = Utils.findRequiredViewAsType(source, R.id.rll_user, "field 'rllUser'", RelativeLayout.class);
    target.rllSetting = Utils.findRequiredViewAsType(source, R.id.rll_setting, "field 'rllSetting'", RelativeLayout.class);
    // battSocTv and remainKmTv must be ReznorTextView instances, not plain TextViews, for the
    // typed lookup to succeed.
    target.battSocTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_battsoc_tv, "field 'battSocTv'", ReznorTextView.class);
    target.ivEngineMove = Utils.findRequiredViewAsType(source, R.id.iv_engine_move, "field 'ivEngineMove'", ImageView.class);
    // lnlControl reads lnl_control_engine here, while AirFragment's field of the same name reads
    // lnl_control_air.
    target.lnlControl = Utils.findRequiredViewAsType(source, R.id.lnl_control_engine, "field 'lnlControl'", LinearLayout.class);
    target.ivOpenEngine = Utils.findRequiredViewAsType(source, R.id.iv_open_engine, "field 'ivOpenEngine'", ImageView.class);
    target.ivCloseEngine = Utils.findRequiredViewAsType(source, R.id.iv_close_engine, "field 'ivCloseEngine'", ImageView.class);
    target.lnlOpenEngine = Utils.findRequiredViewAsType(source, R.id.lnl_open_engine, "field 'lnlOpenEngine'", LinearLayout.class);
    target.lnlCloseEngine = Utils.findRequiredViewAsType(source, R.id.lnl_close_engine, "field 'lnlCloseEngine'", LinearLayout.class);
    target.tvOpenEngine = Utils.findRequiredViewAsType(source, R.id.tv_open_engine, "field 'tvOpenEngine'", TextView.class);
    target.tvCloseEngine = Utils.findRequiredViewAsType(source, R.id.tv_close_engine, "field 'tvCloseEngine'", TextView.class);
    // rllFengine and rllFcharge must both be declared as RelativeLayouts under rll_f_engine and
    // rll_f_charge.
    target.rllFengine = Utils.findRequiredViewAsType(source, R.id.rll_f_engine, "field 'rllFengine'", RelativeLayout.class);
    target.rllFcharge = Utils.findRequiredViewAsType(source, R.id.rll_f_charge, "field 'rllFcharge'", RelativeLayout.class);
    // The obcSts group pairs a LinearLayout container from obcSts_lnl with its icon and label. The
    // container id puts its suffix last, unlike the icon and label ids.
    target.lnlObcSts = Utils.findRequiredViewAsType(source, R.id.obcSts_lnl, "field 'lnlObcSts'", LinearLayout.class);
    target.ivObcSts = Utils.findRequiredViewAsType(source, R.id.iv_obcSts, "field 'ivObcSts'", ImageView.class);
    target.tvObcSts = Utils.findRequiredViewAsType(source, R.id.tv_obcSts, "field 'tvObcSts'", TextView.class);
    target.tvChargingStatus = Utils.findRequiredViewAsType(source, R.id.tv_charging_status, "field 'tvChargingStatus'", TextView.class);
    target.tvChargingFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_charging_finishTime, "field 'tvChargingFinishTime'", TextView.class);
    // chgModelTv is a plain TextView, while the other telecontrol_battery_ ids bind
    // ReznorTextView.
    target.chgModelTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_chgmodel_tv, "field 'chgModelTv'", TextView.class);
    target.mHavalBatteryBg = Utils.findRequiredViewAsType(source, R.id.haval_charging_battery_bg, "field 'mHavalBatteryBg'", ImageView.class);
    // mHavalBattery must be a HavalBattery widget; its background mHavalBatteryBg is bound
    // separately as an ImageView.
    target.mHavalBattery = Utils.findRequiredViewAsType(source, R.id.haval_charging_battery_cv, "field 'mHavalBattery'", HavalBattery.class);
    target.remainKmTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_remainkm_tv, "field 'remainKmTv'", ReznorTextView.class);
    target.tvPer = Utils.findRequiredViewAsType(source, R.id.tv_per, "field 'tvPer'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.rllVehicleSelect = Utils.findRequiredViewAsType(source, R.id.rll_vehicle_select, "field 'rllVehicleSelect'", RelativeLayout.class);
    target.tvVehicleSelect = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_select, "field 'tvVehicleSelect'", TextView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // The four door icons follow the fl, fr, rl, rr order in both their ids and their field names.
    target.mIvFlDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_fl_door_close, "field 'mIvFlDoorClose'", ImageView.class);
    target.mIvFrDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_fr_door_close, "field 'mIvFrDoorClose'", ImageView.class);
    target.mIvRlDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_rl_door_close, "field 'mIvRlDoorClose'", ImageView.class);
    target.mIvRrDoorClose = Utils.findRequiredViewAsType(source, R.id.iv_rr_door_close, "field 'mIvRrDoorClose'", ImageView.class);
    // The id must match iv_select_vheicle_arrows character for character, as in AirFragment's
    // binding.
    target.ivSelectArrows = Utils.findRequiredViewAsType(source, R.id.iv_select_vheicle_arrows, "field 'ivSelectArrows'", ImageView.class);
    // rllEngineBg is bound as an ImageView, so rll_engine_bg must be declared as an ImageView or a
    // subclass of it.
    target.rllEngineBg = Utils.findRequiredViewAsType(source, R.id.rll_engine_bg, "field 'rllEngineBg'", ImageView.class);
    // viewReminderEngine is a CarReminderView, so its guide dialog still needs setFragmentManager
    // called on it.
    target.viewReminderEngine = Utils.findRequiredViewAsType(source, R.id.view_reminder_engine, "field 'viewReminderEngine'", CarReminderView.class);
  }

  @Override
  public void unbind() {
    EngineFragment target = this.target;
    // A second unbind fails here instead of clearing the fields of an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there must also be added
    // here, or unbind will not release it.
    target.ibMessage = null;
    target.rllMessage = null;
    target.rllUser = null;
    target.rllSetting = null;
    target.battSocTv = null;
    target.ivEngineMove = null;
    target.lnlControl = null;
    target.ivOpenEngine = null;
    target.ivCloseEngine = null;
    target.lnlOpenEngine = null;
    target.lnlCloseEngine = null;
    target.tvOpenEngine = null;
    target.tvCloseEngine = null;
    target.rllFengine = null;
    target.rllFcharge = null;
    target.lnlObcSts = null;
    target.ivObcSts = null;
    target.tvObcSts = null;
    target.tvChargingStatus = null;
    target.tvChargingFinishTime = null;
    target.chgModelTv = null;
    target.mHavalBatteryBg = null;
    target.mHavalBattery = null;
    target.remainKmTv = null;
    target.tvPer = null;
    target.ivAvatar = null;
    target.ivUserIcon = null;
    target.rllVehicleSelect = null;
    target.tvVehicleSelect = null;
    target.mIvBg = null;
    target.mIvFlDoorClose = null;
    target.mIvFrDoorClose = null;
    target.mIvRlDoorClose = null;
    target.mIvRrDoorClose = null;
    target.ivSelectArrows = null;
    target.rllEngineBg = null;
    target.viewReminderEngine = null;
  }
}
