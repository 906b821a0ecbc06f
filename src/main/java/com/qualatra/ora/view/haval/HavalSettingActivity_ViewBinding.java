/*
 * Connects the seventeen view fields of HavalSettingActivity to views of its layout and releases
 * them again. Either constructor looks up each id under a root view and casts the view to the
 * field's type, failing when a view is missing or has another type. unbind nulls every field once
 * and refuses a second call. The activity's initView and click handling dereference these fields,
 * so the binding must be in place before they run.
 */
package com.qualatra.ora.view.haval;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.BubbleSeekBar;
import com.qualatra.ora.view.widget.HavalSettingBar;

public class HavalSettingActivity_ViewBinding implements Unbinder {
  private HavalSettingActivity target;

  public HavalSettingActivity_ViewBinding(HavalSettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Holds the activity in target so that unbind can later clear the same fields.
   */
  public HavalSettingActivity_ViewBinding(HavalSettingActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.seekBarTemperature = Utils.findRequiredViewAsType(source, R.id.seekbar_temperature, "field 'seekBarTemperature'", BubbleSeekBar.class);
    target.btnSettingEngine = Utils.findRequiredViewAsType(source, R.id.btn_setting_engine, "field 'btnSettingEngine'", Button.class);
    target.btnSettingAir = Utils.findRequiredViewAsType(source, R.id.btn_setting_air, "field 'btnSettingAir'", Button.class);
    target.ibLess = Utils.findRequiredViewAsType(source, R.id.ib_less, "field 'ibLess'", ImageButton.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The field and id names differ here and again for lnlExp1, so a layout rename must be matched
    // in these lookups.
    target.rllAirTemp = Utils.findRequiredViewAsType(source, R.id.car_control_airtemp_rll, "field 'rllAirTemp'", RelativeLayout.class);
    target.ivAirTempTmp = Utils.findRequiredViewAsType(source, R.id.iv_air_temp_tmp, "field 'ivAirTempTmp'", ImageView.class);
    target.ivAirTempLess = Utils.findRequiredViewAsType(source, R.id.iv_air_temp_less, "field 'ivAirTempLess'", ImageView.class);
    target.ivAirTempMore = Utils.findRequiredViewAsType(source, R.id.iv_air_temp_more, "field 'ivAirTempMore'", ImageView.class);
    target.lnlSelect = Utils.findRequiredViewAsType(source, R.id.lnl_select, "field 'lnlSelect'", LinearLayout.class);
    target.havalSettingBar = Utils.findRequiredViewAsType(source, R.id.haval_setting_bar, "field 'havalSettingBar'", HavalSettingBar.class);
    target.lnlLess = Utils.findRequiredViewAsType(source, R.id.lnl_less, "field 'lnlLess'", LinearLayout.class);
    target.lnlMore = Utils.findRequiredViewAsType(source, R.id.lnl_more, "field 'lnlMore'", LinearLayout.class);
    target.lnlExp1 = Utils.findRequiredViewAsType(source, R.id.lnl_air_exp1, "field 'lnlExp1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HavalSettingActivity target = this.target;
    // Because target is cleared first, a repeated unbind throws here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field left out would keep pointing at
    // an old view.
    target.ibBack = null;
    target.btnSubmit = null;
    target.seekBarTemperature = null;
    target.btnSettingEngine = null;
    target.btnSettingAir = null;
    target.ibLess = null;
    target.ibMore = null;
    target.tvTime = null;
    target.rllAirTemp = null;
    target.ivAirTempTmp = null;
    target.ivAirTempLess = null;
    target.ivAirTempMore = null;
    target.lnlSelect = null;
    target.havalSettingBar = null;
    target.lnlLess = null;
    target.lnlMore = null;
    target.lnlExp1 = null;
  }
}
