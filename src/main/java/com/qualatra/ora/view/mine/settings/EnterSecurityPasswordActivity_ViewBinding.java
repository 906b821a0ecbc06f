/*
 * Looks up the views of EnterSecurityPasswordActivity by id, assigns them to its fields, and sends
 * back-button clicks to its onClick. unbind sets those fields to null and removes the click
 * listener.
 */
package com.qualatra.ora.view.mine.settings;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class EnterSecurityPasswordActivity_ViewBinding implements Unbinder {
  private EnterSecurityPasswordActivity target;

  private View ibActivityPasswordSecurityEnterBackView;

  public EnterSecurityPasswordActivity_ViewBinding(EnterSecurityPasswordActivity target) {
    // Without a given root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EnterSecurityPasswordActivity_ViewBinding(final EnterSecurityPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_activity_password_security_enter_back, "field 'ibActivityPasswordSecurityEnterBack' and method 'onClick'");
    target.ibActivityPasswordSecurityEnterBack = Utils.castView(view, R.id.ib_activity_password_security_enter_back, "field 'ibActivityPasswordSecurityEnterBack'", ImageButton.class);
    ibActivityPasswordSecurityEnterBackView = view;
    // The click goes through ButterKnife's debouncing listener, which lets one click through at a
    // time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.enterSecurityGvKeyboard = Utils.findRequiredViewAsType(source, R.id.enter_security_gv_keybord, "field 'enterSecurityGvKeyboard'", GridView.class);
    target.tvSecurityPasswordTs = Utils.findRequiredViewAsType(source, R.id.tv_security_password_ts, "field 'tvSecurityPasswordTs'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterSecurityPasswordActivity target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityPasswordSecurityEnterBack = null;
    target.enterSecurityGvKeyboard = null;
    target.tvSecurityPasswordTs = null;

    // The view reference is kept only so its listener can be removed here.
    ibActivityPasswordSecurityEnterBackView.setOnClickListener(null);
    ibActivityPasswordSecurityEnterBackView = null;
  }
}
