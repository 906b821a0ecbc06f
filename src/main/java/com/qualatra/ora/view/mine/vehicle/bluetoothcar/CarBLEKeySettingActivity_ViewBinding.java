/*
 * Finds four views of the BLE key setting screen and stores them on the activity. It sends taps on
 * the back button and on both check boxes to the activity's single onClick, which receives the
 * tapped view and can tell them apart by id. The save button is stored but gets no listener here.
 * unbind nulls the four fields, detaches the three listeners and leaves the binding unusable.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds CarBLEKeySettingActivity's
 * views by id and routes their clicks.
 */
public class CarBLEKeySettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind, so null marks a released binding.
   */
  private CarBLEKeySettingActivity target;

  /**
   * The three view fields keep the clickable views apart from the activity's fields, so unbind can
   * still reach them to remove their listeners.
   */
  private View viewBtnActivityModifyCarBlekeySettingBack;

  private View viewCbActivityModifyCarBlekeySettingInitiative;

  private View viewCbActivityModifyCarBlekeySettingUninitiative;

  @UiThread
  public CarBLEKeySettingActivity_ViewBinding(CarBLEKeySettingActivity target) {
    // Uses the decor view as the search root, so this form works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarBLEKeySettingActivity_ViewBinding(final CarBLEKeySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method when the id is
    // absent; castView throws likewise when the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_car_blekey_setting_back, "field 'btnActivityModifyCarBlekeySettingBack' and method 'onClick'");
    target.btnActivityModifyCarBlekeySettingBack = Utils.castView(view, R.id.btn_activity_modify_car_blekey_setting_back, "field 'btnActivityModifyCarBlekeySettingBack'", ImageButton.class);
    viewBtnActivityModifyCarBlekeySettingBack = view;
    // A click that arrives before the debouncing listener's posted re-enable has run is dropped,
    // and that flag is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_activity_modify_car_blekey_setting_initiative, "field 'cbActivityModifyCarBlekeySettingInitiative' and method 'onClick'");
    target.cbActivityModifyCarBlekeySettingInitiative = Utils.castView(view, R.id.cb_activity_modify_car_blekey_setting_initiative, "field 'cbActivityModifyCarBlekeySettingInitiative'", CheckBox.class);
    viewCbActivityModifyCarBlekeySettingInitiative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_activity_modify_car_blekey_setting_uninitiative, "field 'cbActivityModifyCarBlekeySettingUninitiative' and method 'onClick'");
    target.cbActivityModifyCarBlekeySettingUninitiative = Utils.castView(view, R.id.cb_activity_modify_car_blekey_setting_uninitiative, "field 'cbActivityModifyCarBlekeySettingUninitiative'", CheckBox.class);
    viewCbActivityModifyCarBlekeySettingUninitiative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Save is only looked up and type-checked as a Button; no listener is attached here.
    target.btnActivityModifyCarBlekeySettingSave = Utils.findRequiredViewAsType(source, R.id.btn_activity_modify_car_blekey_setting_save, "field 'btnActivityModifyCarBlekeySettingSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBLEKeySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyCarBlekeySettingBack = null;
    target.cbActivityModifyCarBlekeySettingInitiative = null;
    target.cbActivityModifyCarBlekeySettingUninitiative = null;
    target.btnActivityModifyCarBlekeySettingSave = null;

    // Removing each listener drops the view's link to the captured activity, so a view that
    // outlives the screen no longer keeps it reachable.
    viewBtnActivityModifyCarBlekeySettingBack.setOnClickListener(null);
    viewBtnActivityModifyCarBlekeySettingBack = null;
    viewCbActivityModifyCarBlekeySettingInitiative.setOnClickListener(null);
    viewCbActivityModifyCarBlekeySettingInitiative = null;
    viewCbActivityModifyCarBlekeySettingUninitiative.setOnClickListener(null);
    viewCbActivityModifyCarBlekeySettingUninitiative = null;
  }
}
