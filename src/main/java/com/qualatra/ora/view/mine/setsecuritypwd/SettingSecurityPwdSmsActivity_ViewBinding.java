/*
 * Finds the SMS-verification screen's views under a root view, assigns them to the activity's
 * fields, and routes clicks on the back button, the next button and the resend label to the
 * activity's onClick. Everything is wired in the constructor. unbind clears the activity's seven
 * view fields, detaches the three listeners, and throws if called a second time.
 */
package com.qualatra.ora.view.mine.setsecuritypwd;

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

public class SettingSecurityPwdSmsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it first so that a repeat call is detected.
   */
  private SettingSecurityPwdSmsActivity target;

  /**
   * Held only so unbind can remove the back button's listener.
   */
  private View view2131296688;

  /**
   * Held only so unbind can remove the next button's listener.
   */
  private View view2131296358;

  /**
   * Held only so unbind can remove the resend label's listener.
   */
  private View view2131297816;

  public SettingSecurityPwdSmsActivity_ViewBinding(SettingSecurityPwdSmsActivity target) {
    // Searches from the window's decor view, which covers the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SettingSecurityPwdSmsActivity_ViewBinding(final SettingSecurityPwdSmsActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with the quoted description in its message, so a
    // layout mismatch surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.ib_activity_sms_verification_back, "field 'ibActivitySmsVerificationBack' and method 'onClick'");
    target.ibActivitySmsVerificationBack = Utils.castView(view, R.id.ib_activity_sms_verification_back, "field 'ibActivitySmsVerificationBack'", ImageButton.class);
    view2131296688 = view;
    // Debouncing filters rapid repeated taps; the activity's onClick then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivitySmsPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_sms_phone_number, "field 'tvActivitySmsPhoneNumber'", TextView.class);
    target.etActivitySms = Utils.findRequiredViewAsType(source, R.id.et_activity_sms, "field 'etActivitySms'", EditText.class);
    // Attaching this listener makes the button clickable, which is why the activity disables it
    // again after bind returns.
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
    // Attaching a listener also makes this label clickable; TimeCount then toggles that state
    // during the countdown.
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
    SettingSecurityPwdSmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivitySmsVerificationBack = null;
    target.tvActivitySmsPhoneNumber = null;
    target.etActivitySms = null;
    target.btnActivitySmsNext = null;
    target.tvActivitySmsAgain = null;
    target.tvActivitySmsVerificationTitle = null;
    target.rllSmsVerification = null;

    // Removing the listeners releases the reference to the activity that each anonymous listener
    // keeps through target.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131297816.setOnClickListener(null);
    view2131297816 = null;
  }
}
