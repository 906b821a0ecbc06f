/*
 * Finds the SMS-share screen's five views and stores them on the activity. Taps on the back and
 * next buttons go to the activity's onClick along with the tapped view. The phone label, the
 * code-request layout and the code field are only stored. unbind nulls all five fields and removes
 * both listeners.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.MaxLengthEditText;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds CarBLEKeyShareSMSActivity's
 * views by id and routes their clicks.
 */
public class CarBLEKeyShareSMSActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks a binding that has already been unbound; unbind checks it first.
   */
  private CarBLEKeyShareSMSActivity target;

  /**
   * These two views are held here so unbind can clear their listeners even after the activity's
   * fields are nulled.
   */
  private View viewBtnActivityModifyCarBlekeyShareSmsBack;

  private View viewBtnActivityModifyCarBlekeyShareSmsNext;

  @UiThread
  public CarBLEKeyShareSMSActivity_ViewBinding(CarBLEKeyShareSMSActivity target) {
    // The decor view is the search root, so the layout must be in place before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarBLEKeyShareSMSActivity_ViewBinding(final CarBLEKeyShareSMSActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is missing, or if the view found
    // is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_sms_back, "field 'btnActivityModifyCarBlekeyShareSmsBack' and method 'onClick'");
    target.btnActivityModifyCarBlekeyShareSmsBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_sms_back, "field 'btnActivityModifyCarBlekeyShareSmsBack'", ImageButton.class);
    viewBtnActivityModifyCarBlekeyShareSmsBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityModifyCarBlekeyShareSmsPhone = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_car_blekey_share_sms_phone, "field 'tvActivityModifyCarBlekeyShareSmsPhone'", TextView.class);
    // The code-request area must be a RelativeLayout and the code input a MaxLengthEditText; a
    // view of another type under these ids makes the lookup throw.
    target.rllActivityModifyCarBlekeyShareSmsGetcode = Utils.findRequiredViewAsType(source, R.id.rll_activity_modify_car_blekey_share_sms_getcode, "field 'rllActivityModifyCarBlekeyShareSmsGetcode'", RelativeLayout.class);
    target.etActivityModifyCarBlekeyShareSmsCode = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_car_blekey_share_sms_code, "field 'etActivityModifyCarBlekeyShareSmsCode'", MaxLengthEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_share_sms_next, "field 'btnActivityModifyCarBlekeyShareSmsNext' and method 'onClick'");
    target.btnActivityModifyCarBlekeyShareSmsNext = Utils.castView(view, R.id.btn_activity_modify_car_blekey_share_sms_next, "field 'btnActivityModifyCarBlekeyShareSmsNext'", Button.class);
    viewBtnActivityModifyCarBlekeyShareSmsNext = view;
    // Next shares onClick with the back button, so the activity has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBLEKeyShareSMSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyCarBlekeyShareSmsBack = null;
    target.tvActivityModifyCarBlekeyShareSmsPhone = null;
    target.rllActivityModifyCarBlekeyShareSmsGetcode = null;
    target.etActivityModifyCarBlekeyShareSmsCode = null;
    target.btnActivityModifyCarBlekeyShareSmsNext = null;

    // Clearing the listeners drops each view's reference to the activity captured by the anonymous
    // listener.
    viewBtnActivityModifyCarBlekeyShareSmsBack.setOnClickListener(null);
    viewBtnActivityModifyCarBlekeyShareSmsBack = null;
    viewBtnActivityModifyCarBlekeyShareSmsNext.setOnClickListener(null);
    viewBtnActivityModifyCarBlekeyShareSmsNext = null;
  }
}
