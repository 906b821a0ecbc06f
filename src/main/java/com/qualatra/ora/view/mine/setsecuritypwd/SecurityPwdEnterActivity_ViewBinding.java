/*
 * Finds SecurityPwdEnterActivity's two input fields and its OK button in the given root, which is
 * the window decor view by default, and sends clicks on the OK and back buttons to the activity's
 * onClick. unbind works once: it nulls the fields and detaches both click listeners, and a second
 * call throws IllegalStateException.
 */
package com.qualatra.ora.view.mine.setsecuritypwd;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class SecurityPwdEnterActivity_ViewBinding implements Unbinder {
  private SecurityPwdEnterActivity target;

  private View btnOkClickView;
  private View ibBackClickView;

  public SecurityPwdEnterActivity_ViewBinding(SecurityPwdEnterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityPwdEnterActivity_ViewBinding(final SecurityPwdEnterActivity target, View source) {
    this.target = target;

    View view;
    target.etNewPassWord = Utils.findRequiredViewAsType(source, R.id.et_new_pass_word, "field 'etNewPassWord'", CustomEditText.class);
    target.etConfirmPassWord = Utils.findRequiredViewAsType(source, R.id.et_confirm_pass_word, "field 'etConfirmPassWord'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkClickView = view;
    // DebouncingOnClickListener lets a rapid double tap reach onClick only once, so the password
    // is not submitted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is looked up only to attach its click; it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    ibBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecurityPwdEnterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPassWord = null;
    target.etConfirmPassWord = null;
    target.btnOk = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    btnOkClickView.setOnClickListener(null);
    btnOkClickView = null;
    ibBackClickView.setOnClickListener(null);
    ibBackClickView = null;
  }
}
