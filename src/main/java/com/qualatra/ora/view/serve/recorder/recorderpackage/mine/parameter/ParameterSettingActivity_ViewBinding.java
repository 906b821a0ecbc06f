/*
 * Connects ParameterSettingActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's field. The clickable rows also get a private
 * reference and a debouncing listener that passes the clicked view to target.onViewClicked(View),
 * so that one method must tell the rows apart by the view it receives. unbind() reverses this: it
 * nulls every activity field it set and detaches every listener it installed, and it may run only
 * once per instance.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ParameterSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind() sets this to null, which is how a second unbind()
   * is detected.
   */
  private ParameterSettingActivity target;

  /**
   * These hold the clickable rows only so unbind() can remove their listeners. The wifi row has no
   * activity field, so its entry here is its only reference.
   */
  private View resolvingpowerLayoutView;
  private View timelongLayoutView;
  private View gEnsorLayoutView;
  private View timingLayoutView;
  private View devicemessageLayoutView;
  private View recoveryLayoutView;
  private View sdcardLayoutView;
  private View firmwareLayoutView;
  private View wifiLayoutView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set, or
   * the required lookups below throw.
   */
  public ParameterSettingActivity_ViewBinding(ParameterSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Rows with listeners are found as plain Views and then cast, so one reference can both fill the
   * field and take the listener; the description string names the field and method in the
   * exception thrown for a missing id. Plain switches use findRequiredViewAsType, which finds and
   * casts in one call and throws if the view is absent or of another type.
   */
  public ParameterSettingActivity_ViewBinding(final ParameterSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_resolvingpower_layout, "field 'idResolvingpowerLayout' and method 'onViewClicked'");
    target.idResolvingpowerLayout = Utils.castView(view, R.id.id_resolvingpower_layout, "field 'idResolvingpowerLayout'", RelativeLayout.class);
    resolvingpowerLayoutView = view;
    // DebouncingOnClickListener ignores any click on a debounced view until a runnable posted
    // after the previous click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_timelong_layout, "field 'idTimelongLayout' and method 'onViewClicked'");
    target.idTimelongLayout = Utils.castView(view, R.id.id_timelong_layout, "field 'idTimelongLayout'", RelativeLayout.class);
    timelongLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switches are stored as SwitchView fields only; no listener is set here, so any reaction
    // to toggling them has to be wired up by the activity.
    target.idParamSoundrecordingView = Utils.findRequiredViewAsType(source, R.id.id_param_soundrecording_view, "field 'idParamSoundrecordingView'", SwitchView.class);
    target.idParamWidthdynamicView = Utils.findRequiredViewAsType(source, R.id.id_param_widthdynamic_view, "field 'idParamWidthdynamicView'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.id_g_ensor_layout, "field 'idGEnsorLayout' and method 'onViewClicked'");
    target.idGEnsorLayout = Utils.castView(view, R.id.id_g_ensor_layout, "field 'idGEnsorLayout'", RelativeLayout.class);
    gEnsorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idParamStopcarView = Utils.findRequiredViewAsType(source, R.id.id_param_stopcar_view, "field 'idParamStopcarView'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.id_timing_layout, "field 'idTimingLayout' and method 'onViewClicked'");
    target.idTimingLayout = Utils.castView(view, R.id.id_timing_layout, "field 'idTimingLayout'", RelativeLayout.class);
    timingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idParamEventloopView = Utils.findRequiredViewAsType(source, R.id.id_param_eventloop_view, "field 'idParamEventloopView'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.id_devicemessage_layout, "field 'idDevicemessageLayout' and method 'onViewClicked'");
    target.idDevicemessageLayout = Utils.castView(view, R.id.id_devicemessage_layout, "field 'idDevicemessageLayout'", RelativeLayout.class);
    devicemessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recovery_layout, "field 'idRecoveryLayout' and method 'onViewClicked'");
    target.idRecoveryLayout = Utils.castView(view, R.id.id_recovery_layout, "field 'idRecoveryLayout'", RelativeLayout.class);
    recoveryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sdcard_layout, "field 'idSdcardLayout' and method 'onViewClicked'");
    target.idSdcardLayout = Utils.castView(view, R.id.id_sdcard_layout, "field 'idSdcardLayout'", RelativeLayout.class);
    sdcardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_firmware_layout, "field 'idFirmwareLayout' and method 'onViewClicked'");
    target.idFirmwareLayout = Utils.castView(view, R.id.id_firmware_layout, "field 'idFirmwareLayout'", RelativeLayout.class);
    firmwareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.customTitleVehicledesc = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class);
    // The wifi row is only a click target: no field receives it, so the description mentions just
    // the method and unbind() clears only its listener.
    view = Utils.findRequiredView(source, R.id.id_wifi_layout, "method 'onViewClicked'");
    wifiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ParameterSettingActivity target = this.target;
    // A second call throws instead of passing silently, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idResolvingpowerLayout = null;
    target.idTimelongLayout = null;
    target.idParamSoundrecordingView = null;
    target.idParamWidthdynamicView = null;
    target.idGEnsorLayout = null;
    target.idParamStopcarView = null;
    target.idTimingLayout = null;
    target.idParamEventloopView = null;
    target.idDevicemessageLayout = null;
    target.idRecoveryLayout = null;
    target.idSdcardLayout = null;
    target.idFirmwareLayout = null;
    target.customTitleVehicledesc = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity as target and would otherwise keep it reachable from the views.
    resolvingpowerLayoutView.setOnClickListener(null);
    resolvingpowerLayoutView = null;
    timelongLayoutView.setOnClickListener(null);
    timelongLayoutView = null;
    gEnsorLayoutView.setOnClickListener(null);
    gEnsorLayoutView = null;
    timingLayoutView.setOnClickListener(null);
    timingLayoutView = null;
    devicemessageLayoutView.setOnClickListener(null);
    devicemessageLayoutView = null;
    recoveryLayoutView.setOnClickListener(null);
    recoveryLayoutView = null;
    sdcardLayoutView.setOnClickListener(null);
    sdcardLayoutView = null;
    firmwareLayoutView.setOnClickListener(null);
    firmwareLayoutView = null;
    wifiLayoutView.setOnClickListener(null);
    wifiLayoutView = null;
  }
}
