/*
 * Wires SmsVerificationActivity to its layout. The constructor looks up seven views by id under a
 * root view and stores them in the activity's fields. It gives the back button, the next button
 * and the resend label a DebouncingOnClickListener that forwards to the activity's onClick. Those
 * three views are also kept here so unbind can clear their listeners along with the activity's
 * fields.
 */
package com.qualatra.ora.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class SmsVerificationActivity_ViewBinding implements Unbinder {
  private SmsVerificationActivity target;

  /**
   * Holds the back button so unbind can remove its listener; the next two fields do the same for
   * the next button and the resend label.
   */
  private View view2131296688;

  private View view2131296358;

  private View view2131297816;

  public SmsVerificationActivity_ViewBinding(SmsVerificationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SmsVerificationActivity_ViewBinding(final SmsVerificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.ib_activity_sms_verification_back, "field 'ibActivitySmsVerificationBack' and method 'onClick'");
    target.ibActivitySmsVerificationBack = Utils.castView(view, R.id.ib_activity_sms_verification_back, "field 'ibActivitySmsVerificationBack'", ImageButton.class);
    view2131296688 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivitySmsPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_sms_phone_number, "field 'tvActivitySmsPhoneNumber'", TextView.class);
    target.etActivitySms = Utils.findRequiredViewAsType(source, R.id.et_activity_sms, "field 'etActivitySms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_sms_next, "field 'btnActivitySmsNext' and method 'onClick'");
    target.btnActivitySmsNext = Utils.castView(view, R.id.btn_activity_sms_next, "field 'btnActivitySmsNext'", Button.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_sms_again, "field 'tvActivitySmsAgain' and method 'onClick'");
    target.tvActivitySmsAgain = Utils.castView(view, R.id.tv_activity_sms_again, "field 'tvActivitySmsAgain'", TextView.class);
    view2131297816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivitySmsVerificationTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_sms_verification_title, "field 'tvActivitySmsVerificationTitle'", TextView.class);
    target.rllSmsVerification = Utils.findRequiredViewAsType(source, R.id.rll_sms_verification, "field 'rllSmsVerification'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SmsVerificationActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity must not touch them after this.
    target.ibActivitySmsVerificationBack = null;
    target.tvActivitySmsPhoneNumber = null;
    target.etActivitySms = null;
    target.btnActivitySmsNext = null;
    target.tvActivitySmsAgain = null;
    target.tvActivitySmsVerificationTitle = null;
    target.rllSmsVerification = null;

    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131297816.setOnClickListener(null);
    view2131297816 = null;
  }
}
