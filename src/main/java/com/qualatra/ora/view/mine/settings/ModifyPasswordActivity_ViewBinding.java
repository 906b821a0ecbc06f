/*
 * Binds ModifyPasswordActivity's fields to views found by id, and sends clicks on the back, finish
 * and forget-password views to the activity's onClick. Lookups start from a root view, which
 * defaults to the window's decor view. unbind nulls every bound field and detaches the three click
 * listeners, and it may run only once.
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
import com.qualatra.ora.view.widget.CustomPwdEditText;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners.
   */
  private View view2131296677;

  private View view2131296352;

  private View view2131297790;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // With no root given, views are searched from the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or has the wrong type, the lookup throws, and the description string
    // names the field and method in the message.
    view = Utils.findRequiredView(source, R.id.ib_activity_password_modify_back, "field 'ibActivityPasswordModifyBack' and method 'onClick'");
    target.ibActivityPasswordModifyBack = Utils.castView(view, R.id.ib_activity_password_modify_back, "field 'ibActivityPasswordModifyBack'", ImageButton.class);
    view2131296677 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being handled. This keeps the step switch in onClick from running twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActivityModifyPassword = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_password, "field 'etActivityModifyPassword'", CustomPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_password_modify_finish, "field 'btnActivityPasswordModifyFinish' and method 'onClick'");
    target.btnActivityPasswordModifyFinish = Utils.castView(view, R.id.btn_activity_password_modify_finish, "field 'btnActivityPasswordModifyFinish'", Button.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_password_modify_forget_password, "field 'tvActivityPasswordModifyForgetPassword' and method 'onClick'");
    target.tvActivityPasswordModifyForgetPassword = Utils.castView(view, R.id.tv_activity_password_modify_forget_password, "field 'tvActivityPasswordModifyForgetPassword'", TextView.class);
    view2131297790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityPasswordModifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_password_modify_title, "field 'tvActivityPasswordModifyTitle'", TextView.class);
    target.tvModifyPasswordHint = Utils.findRequiredViewAsType(source, R.id.tv_modify_password_hint, "field 'tvModifyPasswordHint'", TextView.class);
    target.rllModifyPassword = Utils.findRequiredViewAsType(source, R.id.rll_modify_password, "field 'rllModifyPassword'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // The target is nulled on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityPasswordModifyBack = null;
    target.etActivityModifyPassword = null;
    target.btnActivityPasswordModifyFinish = null;
    target.tvActivityPasswordModifyForgetPassword = null;
    target.tvActivityPasswordModifyTitle = null;
    target.tvModifyPasswordHint = null;
    target.rllModifyPassword = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131297790.setOnClickListener(null);
    view2131297790 = null;
  }
}
