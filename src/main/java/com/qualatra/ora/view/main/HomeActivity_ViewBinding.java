/*
 * Binds HomeActivity's ivActive and rllJump to their views by id and type, with no click handling.
 * unbind clears both once and throws if it is called again.
 */
package com.qualatra.ora.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The field names differ from the ids (activity_home_iv_jump feeds ivActive), so renaming
    // either side means changing this line.
    target.ivActive = Utils.findRequiredViewAsType(source, R.id.activity_home_iv_jump, "field 'ivActive'", ImageView.class);
    target.rllJump = Utils.findRequiredViewAsType(source, R.id.activity_home_jump_img_rll, "field 'rllJump'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated unbind trips the guard above.
    this.target = null;

    target.ivActive = null;
    target.rllJump = null;
  }
}
