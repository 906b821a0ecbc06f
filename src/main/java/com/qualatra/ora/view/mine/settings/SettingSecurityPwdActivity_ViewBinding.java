/*
 * Binds SettingSecurityPwdActivity's view fields to views looked up by id, and sends clicks on the
 * back button, finish button and forget-password text to the activity's onClick. The constructor
 * fills the fields and attaches the listeners, and unbind reverses both and can run once per
 * binder.
 */
package com.qualatra.ora.view.mine.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class SettingSecurityPwdActivity_ViewBinding implements Unbinder {
  private SettingSecurityPwdActivity target;

  /**
   * Views that hold listeners are kept here so unbind can detach them after the activity's fields
   * are nulled.
   */
  private View ibActivityScyPwdBackView;
  private View btnActivityScyPwdFinishView;
  private View tvActivityScyPwdForgetPasswordView;

  public SettingSecurityPwdActivity_ViewBinding(SettingSecurityPwdActivity target) {
    // With no explicit root, the lookup starts at the window's decor view, so the content layout
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public SettingSecurityPwdActivity_ViewBinding(final SettingSecurityPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, and castView throws if the view
    // is not an ImageButton. The quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.ib_activity_scy_pwd_back, "field 'ibActivityScyPwdBack' and method 'onClick'");
    target.ibActivityScyPwdBack = Utils.castView(view, R.id.ib_activity_scy_pwd_back, "field 'ibActivityScyPwdBack'", ImageButton.class);
    ibActivityScyPwdBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled. It then forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the edit field take no listener, so each is found and cast in one step.
    target.tvActivityScyPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_scy_pwd_title, "field 'tvActivityScyPwdTitle'", TextView.class);
    target.etActivityScyPwd = Utils.findRequiredViewAsType(source, R.id.et_activity_scy_pwd, "field 'etActivityScyPwd'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_scy_pwd_finish, "field 'btnActivityScyPwdFinish' and method 'onClick'");
    target.btnActivityScyPwdFinish = Utils.castView(view, R.id.btn_activity_scy_pwd_finish, "field 'btnActivityScyPwdFinish'", Button.class);
    btnActivityScyPwdFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_scy_pwd_forget_password, "field 'tvActivityScyPwdForgetPassword' and method 'onClick'");
    target.tvActivityScyPwdForgetPassword = Utils.castView(view, R.id.tv_activity_scy_pwd_forget_password, "field 'tvActivityScyPwdForgetPassword'", TextView.class);
    tvActivityScyPwdForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllActivitySettingScyPwd = Utils.findRequiredViewAsType(source, R.id.rll_activity_setting_scy_pwd, "field 'rllActivitySettingScyPwd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingSecurityPwdActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityScyPwdBack = null;
    target.tvActivityScyPwdTitle = null;
    target.etActivityScyPwd = null;
    target.btnActivityScyPwdFinish = null;
    target.tvActivityScyPwdForgetPassword = null;
    target.rllActivitySettingScyPwd = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    ibActivityScyPwdBackView.setOnClickListener(null);
    ibActivityScyPwdBackView = null;
    btnActivityScyPwdFinishView.setOnClickListener(null);
    btnActivityScyPwdFinishView = null;
    tvActivityScyPwdForgetPasswordView.setOnClickListener(null);
    tvActivityScyPwdForgetPasswordView = null;
  }
}
