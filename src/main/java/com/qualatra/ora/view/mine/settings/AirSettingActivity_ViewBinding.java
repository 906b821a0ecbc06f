/*
 * Holds the ButterKnife bindings for AirSettingActivity. The constructor assigns each view field
 * by looking up a layout id under the given root view, and unbind clears the fields again.
 * ButterKnife.bind(this) in the activity's onCreate creates this class with the window's decor
 * view as root, so the layout must already be in place at that point. Each field must match an id
 * in the layout as well as the field's declared type.
 */
package com.qualatra.ora.view.mine.settings;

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
import com.qualatra.ora.view.widget.HavalSettingBar;
import com.warkiz.widget.IndicatorSeekBar;

public class AirSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private AirSettingActivity target;

  public AirSettingActivity_ViewBinding(AirSettingActivity target) {
    // Uses the decor view so that lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public AirSettingActivity_ViewBinding(AirSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used only in that error message. A new view field in the activity
    // needs a matching line here and in unbind.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.ibLess = Utils.findRequiredViewAsType(source, R.id.ib_less, "field 'ibLess'", ImageButton.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.lnlLess = Utils.findRequiredViewAsType(source, R.id.lnl_less, "field 'lnlLess'", LinearLayout.class);
    target.lnlMore = Utils.findRequiredViewAsType(source, R.id.lnl_more, "field 'lnlMore'", LinearLayout.class);
    target.ivAirTempLess = Utils.findRequiredViewAsType(source, R.id.iv_air_temp_less, "field 'ivAirTempLess'", ImageView.class);
    target.ivAirTempMore = Utils.findRequiredViewAsType(source, R.id.iv_air_temp_more, "field 'ivAirTempMore'", ImageView.class);
    target.havalSettingBar = Utils.findRequiredViewAsType(source, R.id.haval_setting_bar, "field 'havalSettingBar'", HavalSettingBar.class);
    target.seekBarTemperature = Utils.findRequiredViewAsType(source, R.id.seekbar_temperature, "field 'seekBarTemperature'", IndicatorSeekBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rllTemp1 = Utils.findRequiredViewAsType(source, R.id.rll_temp_1, "field 'rllTemp1'", RelativeLayout.class);
    target.rllTemp2 = Utils.findRequiredViewAsType(source, R.id.rll_temp_2, "field 'rllTemp2'", RelativeLayout.class);
    target.ivModel = Utils.findRequiredViewAsType(source, R.id.iv_ai_model, "field 'ivModel'", ImageView.class);
    target.lnlModel1 = Utils.findRequiredViewAsType(source, R.id.lnl_shou_model_1, "field 'lnlModel1'", RelativeLayout.class);
    target.lnlModel2 = Utils.findRequiredViewAsType(source, R.id.lnl_shou_model_2, "field 'lnlModel2'", RelativeLayout.class);
    target.lnlModel3 = Utils.findRequiredViewAsType(source, R.id.lnl_shou_model_3, "field 'lnlModel3'", RelativeLayout.class);
    target.lnlModel4 = Utils.findRequiredViewAsType(source, R.id.lnl_shou_model_4, "field 'lnlModel4'", RelativeLayout.class);
    target.indSeekBarTemp = Utils.findRequiredViewAsType(source, R.id.ind_seekbar_temp, "field 'indSeekBarTemp'", IndicatorSeekBar.class);
    target.indSeekBarVolume = Utils.findRequiredViewAsType(source, R.id.ind_seekbar_volume, "field 'indSeekBarVolume'", IndicatorSeekBar.class);
    target.ivManualVolumeLess = Utils.findRequiredViewAsType(source, R.id.iv_air_manual_volume_less, "field 'ivManualVolumeLess'", ImageView.class);
    target.ivManualVolumeMore = Utils.findRequiredViewAsType(source, R.id.iv_air_manual_volume_more, "field 'ivManualVolumeMore'", ImageView.class);
    target.ivManualTempLess = Utils.findRequiredViewAsType(source, R.id.iv_air_manual_temp_less, "field 'ivManualTempLess'", ImageView.class);
    target.ivManualTempMore = Utils.findRequiredViewAsType(source, R.id.iv_air_manual_temp_more, "field 'ivManualTempMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    AirSettingActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference drops the activity's hold on its views, so any use of these fields
    // afterwards sees null.
    target.ibBack = null;
    target.btnSubmit = null;
    target.ibLess = null;
    target.ibMore = null;
    target.lnlLess = null;
    target.lnlMore = null;
    target.ivAirTempLess = null;
    target.ivAirTempMore = null;
    target.havalSettingBar = null;
    target.seekBarTemperature = null;
    target.tvTime = null;
    target.rllTemp1 = null;
    target.rllTemp2 = null;
    target.ivModel = null;
    target.lnlModel1 = null;
    target.lnlModel2 = null;
    target.lnlModel3 = null;
    target.lnlModel4 = null;
    target.indSeekBarTemp = null;
    target.indSeekBarVolume = null;
    target.ivManualVolumeLess = null;
    target.ivManualVolumeMore = null;
    target.ivManualTempLess = null;
    target.ivManualTempMore = null;
  }
}
