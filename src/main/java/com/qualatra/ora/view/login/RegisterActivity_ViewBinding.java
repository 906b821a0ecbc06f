/*
 * Binds seven RegisterActivity fields by id and type, and sends clicks on four of them (back,
 * register, the check image and the agreement text) to target.onClick through debounced listeners.
 * The constructor throws on a missing or wrongly typed view. unbind clears the fields and the four
 * listeners once, and throws if it is called again.
 */
package com.qualatra.ora.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Saved views let unbind detach the listeners after the matching fields are nulled.
   */
  private View viewIbActivityRegisterBack;
  private View viewBtnRegister;
  private View viewIvActivityRegisterCheck;
  private View viewTvActivityRegisterXy;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Finds views under the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_activity_register_back, "field 'ibActivityRegisterBack' and method 'onClick'");
    target.ibActivityRegisterBack = Utils.castView(view, R.id.ib_activity_register_back, "field 'ibActivityRegisterBack'", ImageButton.class);
    viewIbActivityRegisterBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone field must be a CustomEditText in the layout, or this line throws.
    target.etActivityRegisterPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_register_phone_number, "field 'etActivityRegisterPhoneNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on this ImageView reach onClick the same way the buttons' clicks do; onClick tells
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_activity_register_check, "field 'ivActivityRegisterCheck' and method 'onClick'");
    target.ivActivityRegisterCheck = Utils.castView(view, R.id.iv_activity_register_check, "field 'ivActivityRegisterCheck'", ImageView.class);
    viewIvActivityRegisterCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each debounced listener ignores a quick second tap on any debounced view until its posted
    // reset runs.
    view = Utils.findRequiredView(source, R.id.tv_activity_register_xy, "field 'tvActivityRegisterXy' and method 'onClick'");
    target.tvActivityRegisterXy = Utils.castView(view, R.id.tv_activity_register_xy, "field 'tvActivityRegisterXy'", TextView.class);
    viewTvActivityRegisterXy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lnlActivityRegisterXy = Utils.findRequiredViewAsType(source, R.id.lnl_activity_register_xy, "field 'lnlActivityRegisterXy'", LinearLayout.class);
    target.rllRegister = Utils.findRequiredViewAsType(source, R.id.rll_register, "field 'rllRegister'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guard against a double unbind; target is cleared right after, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityRegisterBack = null;
    target.etActivityRegisterPhoneNumber = null;
    target.btnRegister = null;
    target.ivActivityRegisterCheck = null;
    target.tvActivityRegisterXy = null;
    target.lnlActivityRegisterXy = null;
    target.rllRegister = null;

    // Listeners are cleared through the saved views, since the target's fields are already null
    // here.
    viewIbActivityRegisterBack.setOnClickListener(null);
    viewIbActivityRegisterBack = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewIvActivityRegisterCheck.setOnClickListener(null);
    viewIvActivityRegisterCheck = null;
    viewTvActivityRegisterXy.setOnClickListener(null);
    viewTvActivityRegisterXy = null;
  }
}
