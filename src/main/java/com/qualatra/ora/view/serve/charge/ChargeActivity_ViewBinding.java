/*
 * Looks up each ChargeActivity view field by resource id and assigns it, then nulls them all on
 * unbind. findRequiredViewAsType finds the view and casts it to the given class. The quoted field
 * name appears in the error ButterKnife raises when the view is missing or has the wrong type.
 */
package com.qualatra.ora.view.serve.charge;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomHavalFloatView;
import com.qualatra.ora.view.widget.ReznorTextView;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it doubles as the marker that the bindings are still live.
   */
  private ChargeActivity target;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    target.customHavalFloatView = Utils.findRequiredViewAsType(source, R.id.custom_float_view, "field 'customHavalFloatView'", CustomHavalFloatView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_activity_more_back, "field 'ibBack'", ImageButton.class);
    target.rllSetting = Utils.findRequiredViewAsType(source, R.id.rll_setting, "field 'rllSetting'", RelativeLayout.class);
    target.ivObcSts = Utils.findRequiredViewAsType(source, R.id.iv_obcSts, "field 'ivObcSts'", ImageView.class);
    target.tvObcSts = Utils.findRequiredViewAsType(source, R.id.tv_obcSts, "field 'tvObcSts'", TextView.class);
    target.tvChargingStatus = Utils.findRequiredViewAsType(source, R.id.tv_charging_status, "field 'tvChargingStatus'", TextView.class);
    target.tvChargingFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_charging_finishTime, "field 'tvChargingFinishTime'", TextView.class);
    target.battSocTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_battsoc_tv, "field 'battSocTv'", ReznorTextView.class);
    target.socLimitTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_soclimit_tv, "field 'socLimitTv'", ReznorTextView.class);
    target.currentTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_current_tv, "field 'currentTv'", ReznorTextView.class);
    target.chgModelTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_chgmodel_tv, "field 'chgModelTv'", TextView.class);
    target.battlayout = Utils.findRequiredViewAsType(source, R.id.battlayout, "field 'battlayout'", ChargeBattLayout.class);
    target.remainKmTv = Utils.findRequiredViewAsType(source, R.id.telecontrol_battery_remainkm_tv, "field 'remainKmTv'", ReznorTextView.class);
    target.tvPer = Utils.findRequiredViewAsType(source, R.id.tv_per, "field 'tvPer'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call sees null and fails fast.
    this.target = null;

    target.customHavalFloatView = null;
    target.ibBack = null;
    target.rllSetting = null;
    target.ivObcSts = null;
    target.tvObcSts = null;
    target.tvChargingStatus = null;
    target.tvChargingFinishTime = null;
    target.battSocTv = null;
    target.socLimitTv = null;
    target.currentTv = null;
    target.chgModelTv = null;
    target.battlayout = null;
    target.remainKmTv = null;
    target.tvPer = null;
  }
}
