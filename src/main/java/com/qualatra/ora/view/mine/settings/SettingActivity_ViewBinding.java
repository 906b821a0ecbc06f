/*
 * Binds sixteen of SettingActivity's fields to views found by id under a root view. Clicks on
 * twelve views are routed to the activity's single onClick(View), which receives the clicked view.
 * Eleven of the clickable views also fill a field; rl_other_login only gets the listener. Every
 * lookup throws IllegalStateException at bind time when its id is missing or names a view of
 * another type. unbind nulls the sixteen fields, removes the twelve listeners and throws if called
 * a second time.
 */
package com.qualatra.ora.view.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds SettingActivity's
 * views by id and routes their clicks.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null target is how unbind detects a repeated
   * call.
   */
  private SettingActivity target;

  /**
   * Each view* field keeps a clickable view apart from the target's fields, so unbind can detach
   * its listener after those fields are nulled. There are twelve, one for each listener set in the
   * constructor.
   */
  private View viewIbActivitySecuritySettingBack;

  private View viewIvSwitch;

  private View viewTvActivitySecuritySettingLogout;

  private View viewRlActivitySecuritySettingSecurityPassword;

  private View viewRlActivitySecuritySettingSecurity;

  private View viewRlActivitySecuritySettingCharge;

  private View viewRlActivitySecuritySettingEngine;

  private View viewRlActivitySecuritySettingAir;

  private View viewRlOtherLogin;

  private View viewRlActivitySecuritySettingAbout;

  private View viewTvProtocol;

  private View viewRlActivitySecuritySettingLoginPassword;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Using the decor view as root makes the lookups cover the whole window, which requires the
    // content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // One scratch variable carries each found view from the lookup into the cast, the view* field
    // and setOnClickListener.
    View view;
    // The description names both the field and the method, so the exception for a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.ib_activity_security_setting_back, "field 'ibActivitySecuritySettingBack' and method 'onClick'");
    target.ibActivitySecuritySettingBack = Utils.castView(view, R.id.ib_activity_security_setting_back, "field 'ibActivitySecuritySettingBack'", ImageButton.class);
    viewIbActivitySecuritySettingBack = view;
    // Each listener is a new DebouncingOnClickListener that forwards to target.onClick. A click
    // arriving right after another is dropped, so two quick taps on back or logout reach the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_switch must be an ImageView. Its field and its click are bound in the same way as the
    // rows.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onClick'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    viewIvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_security_setting_security_password, "field 'rlActivitySecuritySettingSecurityPassword' and method 'onClick'");
    target.rlActivitySecuritySettingSecurityPassword = Utils.castView(view, R.id.rl_activity_security_setting_security_password, "field 'rlActivitySecuritySettingSecurityPassword'", RelativeLayout.class);
    viewRlActivitySecuritySettingSecurityPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order of these blocks does not matter, because each one uses only its own id, field and
    // view* reference.
    view = Utils.findRequiredView(source, R.id.tv_activity_security_setting_logout, "field 'tvActivitySecuritySettingLogout' and method 'onClick'");
    target.tvActivitySecuritySettingLogout = Utils.castView(view, R.id.tv_activity_security_setting_logout, "field 'tvActivitySecuritySettingLogout'", TextView.class);
    viewTvActivitySecuritySettingLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_security_setting_login_password, "field 'rlActivitySecuritySettingLoginPassword' and method 'onClick'");
    target.rlActivitySecuritySettingLoginPassword = Utils.castView(view, R.id.rl_activity_security_setting_login_password, "field 'rlActivitySecuritySettingLoginPassword'", RelativeLayout.class);
    viewRlActivitySecuritySettingLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_security_setting_security, "field 'rlActivitySecuritySettingSecurity' and method 'onClick'");
    target.rlActivitySecuritySettingSecurity = Utils.castView(view, R.id.rl_activity_security_setting_security, "field 'rlActivitySecuritySettingSecurity'", RelativeLayout.class);
    viewRlActivitySecuritySettingSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_security_setting_charge, "field 'rlActivitySecuritySettingCharge' and method 'onClick'");
    target.rlActivitySecuritySettingCharge = Utils.castView(view, R.id.rl_activity_security_setting_charge, "field 'rlActivitySecuritySettingCharge'", RelativeLayout.class);
    viewRlActivitySecuritySettingCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_security_setting_engine, "field 'rlActivitySecuritySettingEngine' and method 'onClick'");
    target.rlActivitySecuritySettingEngine = Utils.castView(view, R.id.rl_activity_security_setting_engine, "field 'rlActivitySecuritySettingEngine'", RelativeLayout.class);
    viewRlActivitySecuritySettingEngine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_security_setting_air, "field 'rlActivitySecuritySettingAir' and method 'onClick'");
    target.rlActivitySecuritySettingAir = Utils.castView(view, R.id.rl_activity_security_setting_air, "field 'rlActivitySecuritySettingAir'", RelativeLayout.class);
    viewRlActivitySecuritySettingAir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_security_setting_about, "field 'rlActivitySecuritySettingAbout' and method 'onClick'");
    target.rlActivitySecuritySettingAbout = Utils.castView(view, R.id.rl_activity_security_setting_about, "field 'rlActivitySecuritySettingAbout'", RelativeLayout.class);
    viewRlActivitySecuritySettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version text is bound as a field only, with no listener.
    target.tvActivitySecuritySettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_activity_security_setting_version, "field 'tvActivitySecuritySettingVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // line_1, line_2 and tv_line_control_setting must each be a TextView or a subclass. None of
    // them gets a listener.
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.line_1, "field 'tvLine1'", TextView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.line_2, "field 'tvLine2'", TextView.class);
    target.tvLineControlSetting = Utils.findRequiredViewAsType(source, R.id.tv_line_control_setting, "field 'tvLineControlSetting'", TextView.class);
    // rl_finger is bound into the activity as a RelativeLayout, with no click routing here.
    target.rllFinger = Utils.findRequiredViewAsType(source, R.id.rl_finger, "field 'rllFinger'", RelativeLayout.class);
    // No field takes this view, and the description mentions only the method. viewRlOtherLogin is
    // the only reference unbind can use to detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_other_login, "method 'onClick'");
    viewRlOtherLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local, checked and nulled before any field is cleared, so a second
    // call throws before touching the activity.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines clear all sixteen fields set in the constructor. A field added there needs a
    // matching line here.
    target.ibActivitySecuritySettingBack = null;
    target.ivSwitch = null;
    target.rlActivitySecuritySettingSecurityPassword = null;
    target.tvActivitySecuritySettingLogout = null;
    target.rlActivitySecuritySettingLoginPassword = null;
    target.rlActivitySecuritySettingSecurity = null;
    target.rlActivitySecuritySettingCharge = null;
    target.rlActivitySecuritySettingEngine = null;
    target.rlActivitySecuritySettingAir = null;
    target.rlActivitySecuritySettingAbout = null;
    target.tvActivitySecuritySettingVersion = null;
    target.tvProtocol = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLineControlSetting = null;
    target.rllFinger = null;

    // The anonymous listeners capture target, so each one is removed before its view reference is
    // dropped. Otherwise the views would keep the activity reachable.
    viewIbActivitySecuritySettingBack.setOnClickListener(null);
    viewIbActivitySecuritySettingBack = null;
    viewIvSwitch.setOnClickListener(null);
    viewIvSwitch = null;
    viewTvActivitySecuritySettingLogout.setOnClickListener(null);
    viewTvActivitySecuritySettingLogout = null;
    viewRlActivitySecuritySettingSecurityPassword.setOnClickListener(null);
    viewRlActivitySecuritySettingSecurityPassword = null;
    viewRlActivitySecuritySettingSecurity.setOnClickListener(null);
    viewRlActivitySecuritySettingSecurity = null;
    viewRlActivitySecuritySettingCharge.setOnClickListener(null);
    viewRlActivitySecuritySettingCharge = null;
    viewRlActivitySecuritySettingEngine.setOnClickListener(null);
    viewRlActivitySecuritySettingEngine = null;
    viewRlActivitySecuritySettingAir.setOnClickListener(null);
    viewRlActivitySecuritySettingAir = null;
    // The detach order differs from the bind order. That has no effect, since each pair touches
    // only its own view.
    viewRlOtherLogin.setOnClickListener(null);
    viewRlOtherLogin = null;
    viewRlActivitySecuritySettingAbout.setOnClickListener(null);
    viewRlActivitySecuritySettingAbout = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewRlActivitySecuritySettingLoginPassword.setOnClickListener(null);
    viewRlActivitySecuritySettingLoginPassword = null;
  }
}
