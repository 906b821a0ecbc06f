/*
 * Connects the view fields of RegisterSetNewPwdActivity to the views in its layout, and routes
 * clicks on the back button and the next button to the activity's onClick. The constructor that
 * takes only the activity looks the views up under the window's decor view. unbind clears the
 * fields and both listeners, and may run only once.
 */
package com.qualatra.ora.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomPwdEditText;

public class RegisterSetNewPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; null marks bindings that are already cleared.
   */
  private RegisterSetNewPwdActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View ibActivityRegisterNewPwdBackView;
  private View btnRegisterNewPwdNextView;

  public RegisterSetNewPwdActivity_ViewBinding(RegisterSetNewPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSetNewPwdActivity_ViewBinding(final RegisterSetNewPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_activity_register_new_pwd_back, "field 'ibActivityRegisterNewPwdBack' and method 'onClick'");
    target.ibActivityRegisterNewPwdBack = Utils.castView(view, R.id.ib_activity_register_new_pwd_back, "field 'ibActivityRegisterNewPwdBack'", ImageButton.class);
    ibActivityRegisterNewPwdBackView = view;
    // DebouncingOnClickListener drops a click that quickly follows another, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActivityRegisterNewPwd = Utils.findRequiredViewAsType(source, R.id.et_activity_register_new_pwd, "field 'etActivityRegisterNewPwd'", CustomPwdEditText.class);
    target.tvActivityRegisterNewPwdTs = Utils.findRequiredViewAsType(source, R.id.tv_activity_register_new_pwd_ts, "field 'tvActivityRegisterNewPwdTs'", TextView.class);
    // Both clickable views share the activity's onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_register_new_pwd_next, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register_new_pwd_next, "field 'btnRegister'", Button.class);
    btnRegisterNewPwdNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllRegisterSetNewPwd = Utils.findRequiredViewAsType(source, R.id.rll_register_set_new_pwd, "field 'rllRegisterSetNewPwd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterSetNewPwdActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityRegisterNewPwdBack = null;
    target.etActivityRegisterNewPwd = null;
    target.tvActivityRegisterNewPwdTs = null;
    target.btnRegister = null;
    target.rllRegisterSetNewPwd = null;

    // Removing the listeners drops their references to the activity held by these views.
    ibActivityRegisterNewPwdBackView.setOnClickListener(null);
    ibActivityRegisterNewPwdBackView = null;
    btnRegisterNewPwdNextView.setOnClickListener(null);
    btnRegisterNewPwdNextView = null;
  }
}
