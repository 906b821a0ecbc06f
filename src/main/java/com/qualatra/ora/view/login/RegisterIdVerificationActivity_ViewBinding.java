/*
 * Connects RegisterIdVerificationActivity's layout views to its fields and sends clicks on the
 * back and next buttons to its onClick. The ID-number edit text and the background layout are
 * bound as fields only, since the activity attaches its own behaviour to them. If a required view
 * is missing or has the wrong type, ButterKnife throws while constructing this binding. Unbind is
 * single-use: it nulls the target fields and removes both stored listeners.
 */
package com.qualatra.ora.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class RegisterIdVerificationActivity_ViewBinding implements Unbinder {
  private RegisterIdVerificationActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131296681;

  /**
   * Holds the next button so unbind can remove its click listener.
   */
  private View view2131296391;

  public RegisterIdVerificationActivity_ViewBinding(RegisterIdVerificationActivity target) {
    // Searches from the window's decor view, so it is only valid once the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterIdVerificationActivity_ViewBinding(final RegisterIdVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_activity_register_id_verification_back, "field 'ibActivityRegisterIdVerificationBack' and method 'onClick'");
    target.ibActivityRegisterIdVerificationBack = Utils.castView(view, R.id.ib_activity_register_id_verification_back, "field 'ibActivityRegisterIdVerificationBack'", ImageButton.class);
    view2131296681 = view;
    // Repeat taps are debounced, and both buttons share one onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActivityRegisterIdVerificationNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_register_id_verification_number, "field 'etActivityRegisterIdVerificationNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_id_verification_next, "field 'btnRegisterIdVerificationNext' and method 'onClick'");
    target.btnRegisterIdVerificationNext = Utils.castView(view, R.id.btn_register_id_verification_next, "field 'btnRegisterIdVerificationNext'", Button.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity adds its own keyboard-hiding listener to this layout, so this binding neither
    // sets nor clears one.
    target.rllRegisterIdVer = Utils.findRequiredViewAsType(source, R.id.rll_register_id_ver, "field 'rllRegisterIdVer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterIdVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any further unbind call fail the null check above.
    this.target = null;

    target.ibActivityRegisterIdVerificationBack = null;
    target.etActivityRegisterIdVerificationNumber = null;
    target.btnRegisterIdVerificationNext = null;
    target.rllRegisterIdVer = null;

    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
