/*
 * Connects the view fields of RegisterSmsVerActivity to the views in its layout, and routes clicks
 * on the back button, the next button and the resend text to the activity's single onClick. The
 * constructor that takes only the activity looks the views up under the window's decor view. Every
 * lookup uses a required-view helper, so an id missing from the layout fails during binding rather
 * than later. unbind clears all six fields and the three listeners, and may run only once.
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
import com.qualatra.ora.view.widget.CustomEditText;

public class RegisterSmsVerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; null marks bindings that are already cleared.
   */
  private RegisterSmsVerActivity target;

  /**
   * These three views get listeners; they are kept only so unbind can remove them.
   */
  private View ibActivityRegisterSmsBackView;
  private View btnRegisterSmsNextView;
  private View tvActivityRegisterSmsAgainView;

  public RegisterSmsVerActivity_ViewBinding(RegisterSmsVerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSmsVerActivity_ViewBinding(final RegisterSmsVerActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, for the error raised when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.ib_activity_register_sms_back, "field 'ibActivityRegisterSmsBack' and method 'onClick'");
    target.ibActivityRegisterSmsBack = Utils.castView(view, R.id.ib_activity_register_sms_back, "field 'ibActivityRegisterSmsBack'", ImageButton.class);
    ibActivityRegisterSmsBackView = view;
    // DebouncingOnClickListener drops a click that quickly follows another, so a double tap does
    // not send two verify or resend requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityRegisterSmsSr = Utils.findRequiredViewAsType(source, R.id.tv_activity_register_sms_sr, "field 'tvActivityRegisterSmsSr'", TextView.class);
    target.etActivityRegisterSmsNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_register_sms_number, "field 'etActivityRegisterSmsNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_sms_next, "field 'btnRegisterSmsNext' and method 'onClick'");
    target.btnRegisterSmsNext = Utils.castView(view, R.id.btn_register_sms_next, "field 'btnRegisterSmsNext'", Button.class);
    btnRegisterSmsNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The resend text is bound as a click target even while the countdown keeps it unclickable;
    // onClick still receives it once the timer finishes.
    view = Utils.findRequiredView(source, R.id.tv_activity_register_sms_again, "field 'tvActivityRegisterSmsAgain' and method 'onClick'");
    target.tvActivityRegisterSmsAgain = Utils.castView(view, R.id.tv_activity_register_sms_again, "field 'tvActivityRegisterSmsAgain'", TextView.class);
    tvActivityRegisterSmsAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllRegisterSmsVer = Utils.findRequiredViewAsType(source, R.id.rll_register_sms_ver, "field 'rllRegisterSmsVer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterSmsVerActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityRegisterSmsBack = null;
    target.tvActivityRegisterSmsSr = null;
    target.etActivityRegisterSmsNumber = null;
    target.btnRegisterSmsNext = null;
    target.tvActivityRegisterSmsAgain = null;
    target.rllRegisterSmsVer = null;

    // Removing the listeners drops their references to the activity held by these views.
    ibActivityRegisterSmsBackView.setOnClickListener(null);
    ibActivityRegisterSmsBackView = null;
    btnRegisterSmsNextView.setOnClickListener(null);
    btnRegisterSmsNextView = null;
    tvActivityRegisterSmsAgainView.setOnClickListener(null);
    tvActivityRegisterSmsAgainView = null;
  }
}
