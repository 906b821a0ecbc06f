/*
 * Looks up the back image button and the submit button from the given root and stores them on the
 * activity's fields. No click listeners are set, so unbind only has to null the two fields.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds CarBLEKeyProtocolActivity's
 * views by id.
 */
public class CarBLEKeyProtocolActivity_ViewBinding implements Unbinder {
  private CarBLEKeyProtocolActivity target;

  @UiThread
  public CarBLEKeyProtocolActivity_ViewBinding(CarBLEKeyProtocolActivity target) {
    // Searching from the window's decor view covers the whole screen, so the activity's layout
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarBLEKeyProtocolActivity_ViewBinding(final CarBLEKeyProtocolActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_ble_key_back, "field 'ibBack'", ImageButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBLEKeyProtocolActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.btnSubmit = null;
  }
}
