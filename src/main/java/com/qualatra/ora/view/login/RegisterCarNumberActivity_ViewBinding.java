/*
 * Connects RegisterCarNumberActivity's layout views to its fields and sends clicks on three of
 * them to its onClick. The two-argument constructor finds each required view under the given root,
 * casts it to the field's type and stores it on the target. If a view is missing or has the wrong
 * type, ButterKnife throws at bind time, and the quoted description names the field. The clickable
 * views are also held here so that unbind can detach their listeners after clearing the target's
 * fields.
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

public class RegisterCarNumberActivity_ViewBinding implements Unbinder {
  private RegisterCarNumberActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131296680;

  /**
   * Holds the next button so unbind can remove its click listener.
   */
  private View view2131296390;

  /**
   * Holds the skip text view so unbind can remove its click listener.
   */
  private View view2131297792;

  public RegisterCarNumberActivity_ViewBinding(RegisterCarNumberActivity target) {
    // Uses the activity window's decor view as the search root, so the layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCarNumberActivity_ViewBinding(final RegisterCarNumberActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_activity_register_car_number_back, "field 'ibActivityRegisterCarNumberBack' and method 'onClick'");
    target.ibActivityRegisterCarNumberBack = Utils.castView(view, R.id.ib_activity_register_car_number_back, "field 'ibActivityRegisterCarNumberBack'", ImageButton.class);
    view2131296680 = view;
    // A debouncing listener drops rapid repeat taps, so one quick double tap reaches onClick once;
    // onClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound as fields only and get no click listener.
    target.tvActivityRegisterCarNumberSr = Utils.findRequiredViewAsType(source, R.id.tv_activity_register_car_number_sr, "field 'tvActivityRegisterCarNumberSr'", TextView.class);
    target.etActivityRegisterCarNumberNumber = Utils.findRequiredViewAsType(source, R.id.et_activity_register_car_number_number, "field 'etActivityRegisterCarNumberNumber'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_car_number_next, "field 'btnRegisterCarNumberNext' and method 'onClick'");
    target.btnRegisterCarNumberNext = Utils.castView(view, R.id.btn_register_car_number_next, "field 'btnRegisterCarNumberNext'", Button.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_register_car_number_skip, "field 'tvActivityRegisterCarNumberSkip' and method 'onClick'");
    target.tvActivityRegisterCarNumberSkip = Utils.castView(view, R.id.tv_activity_register_car_number_skip, "field 'tvActivityRegisterCarNumberSkip'", TextView.class);
    view2131297792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllRegisterCarNum = Utils.findRequiredViewAsType(source, R.id.rll_register_car_num, "field 'rllRegisterCarNum'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RegisterCarNumberActivity target = this.target;
    // Rules out a second unbind, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityRegisterCarNumberBack = null;
    target.tvActivityRegisterCarNumberSr = null;
    target.etActivityRegisterCarNumberNumber = null;
    target.btnRegisterCarNumberNext = null;
    target.tvActivityRegisterCarNumberSkip = null;
    target.rllRegisterCarNum = null;

    // Clears the listeners so the views no longer call back into a finished activity.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131297792.setOnClickListener(null);
    view2131297792 = null;
  }
}
