/*
 * Binds ForgetPasswordActivity's four view fields by id and sends clicks on the next button and
 * the back button to target.onClick. The constructor fails on a missing or wrongly typed view.
 * unbind reverses the binding exactly once: it clears the fields and both listeners, and throws if
 * it is called again.
 */
package com.qualatra.ora.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views after nulling them.
   */
  private View viewBtnForgetPasswordNext;
  private View viewIbActivityForgetPasswordBack;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etForgetPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password, "field 'etForgetPassword'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_password_next, "field 'btnForgetPasswordNext' and method 'onClick'");
    target.btnForgetPasswordNext = Utils.castView(view, R.id.btn_forget_password_next, "field 'btnForgetPasswordNext'", Button.class);
    viewBtnForgetPasswordNext = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a posted reset
    // runs, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_activity_forget_password_back, "field 'ibActivityForgetPasswordBack' and method 'onClick'");
    target.ibActivityForgetPasswordBack = Utils.castView(view, R.id.ib_activity_forget_password_back, "field 'ibActivityForgetPasswordBack'", ImageButton.class);
    viewIbActivityForgetPasswordBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllForgetPassword = Utils.findRequiredViewAsType(source, R.id.rll_forget_password, "field 'rllForgetPassword'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call trips the guard above.
    this.target = null;

    target.etForgetPassword = null;
    target.btnForgetPasswordNext = null;
    target.ibActivityForgetPasswordBack = null;
    target.rllForgetPassword = null;

    // The listeners' closures hold target; removing them stops the views from calling into a
    // finished activity.
    viewBtnForgetPasswordNext.setOnClickListener(null);
    viewBtnForgetPasswordNext = null;
    viewIbActivityForgetPasswordBack.setOnClickListener(null);
    viewIbActivityForgetPasswordBack = null;
  }
}
