/*
 * Binds twenty LoginActivity fields by id and type. Ten of them (close, forgot password,
 * verification, login, switch net, agreement, QQ, WeChat, Sina and login type) send clicks to the
 * single target.onViewClicked through debounced listeners, so that method must tell them apart by
 * the view it receives. unbind clears all twenty fields and the ten listeners once, and throws if
 * it is called again.
 */
package com.qualatra.ora.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One saved reference per clickable view, held apart from the target's fields so unbind can
   * still clear their listeners after those fields are nulled.
   */
  private View viewBtnLogin;
  private View viewTvLoginType;
  private View viewIbClose;
  private View viewTvForgetPassword;
  private View viewImgQQ;
  private View viewImgSina;
  private View viewImgWechat;
  private View viewTvSwitchNet;
  private View viewTvVerification;
  private View viewTvAgreement;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast to the field's type,
    // saved, then given its listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class, so a layout that drops or retypes one of these ids fails at bind time rather than
    // later.
    target.layoutVerification = Utils.findRequiredViewAsType(source, R.id.layout_verification, "field 'layoutVerification'", LinearLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
    // The lookup and the cast are separate steps because the plain View is also needed for the
    // saved reference and the listener.
    target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
    viewIbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call this same method with p0, the clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onViewClicked'");
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    viewTvVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    // A debounced login button means a fast double tap starts at most one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rllLogin = Utils.findRequiredViewAsType(source, R.id.rll_login, "field 'rllLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_net, "field 'tvSwitchNet' and method 'onViewClicked'");
    target.tvSwitchNet = Utils.castView(view, R.id.tv_switch_net, "field 'tvSwitchNet'", TextView.class);
    viewTvSwitchNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids use mixed case (img_QQ, img_Sina) and must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.img_QQ, "field 'imgQQ' and method 'onViewClicked'");
    target.imgQQ = Utils.castView(view, R.id.img_QQ, "field 'imgQQ'", ImageView.class);
    viewImgQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechat, "field 'imgWechat' and method 'onViewClicked'");
    target.imgWechat = Utils.castView(view, R.id.img_wechat, "field 'imgWechat'", ImageView.class);
    viewImgWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_Sina, "field 'imgSina' and method 'onViewClicked'");
    target.imgSina = Utils.castView(view, R.id.img_Sina, "field 'imgSina'", ImageView.class);
    viewImgSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkAgreement = Utils.findRequiredViewAsType(source, R.id.check_agreement, "field 'checkAgreement'", CheckBox.class);
    target.layoutAgreement = Utils.findRequiredViewAsType(source, R.id.layout_agreement, "field 'layoutAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onViewClicked'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    viewTvLoginType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // paddingView and underline are plain View fields, so only their presence is checked, not
    // their type.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity no longer holds these views.
    target.layoutVerification = null;
    target.etPhoneNum = null;
    target.etPassword = null;
    target.etVerification = null;
    target.ibClose = null;
    target.tvForgetPassword = null;
    target.tvVerification = null;
    target.tvLoginName = null;
    target.btnLogin = null;
    target.rllLogin = null;
    target.tvSwitchNet = null;
    target.tvAgreement = null;
    target.imgQQ = null;
    target.imgWechat = null;
    target.imgSina = null;
    target.checkAgreement = null;
    target.layoutAgreement = null;
    target.tvLoginType = null;
    target.paddingView = null;
    target.underline = null;

    // Uses the saved views, because the target's matching fields were just set to null.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvLoginType.setOnClickListener(null);
    viewTvLoginType = null;
    viewIbClose.setOnClickListener(null);
    viewIbClose = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewImgQQ.setOnClickListener(null);
    viewImgQQ = null;
    viewImgSina.setOnClickListener(null);
    viewImgSina = null;
    viewImgWechat.setOnClickListener(null);
    viewImgWechat = null;
    viewTvSwitchNet.setOnClickListener(null);
    viewTvSwitchNet = null;
    viewTvVerification.setOnClickListener(null);
    viewTvVerification = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
