/*
 * Binds six of EngineSettingActivity's view fields by id under a root view and clears them again
 * in unbind. It sets no click listeners, so unbind has only fields to null.
 */
package com.qualatra.ora.view.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.HavalSettingBar;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds EngineSettingActivity's
 * views by id.
 */
public class EngineSettingActivity_ViewBinding implements Unbinder {
  private EngineSettingActivity target;

  @UiThread
  public EngineSettingActivity_ViewBinding(EngineSettingActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngineSettingActivity_ViewBinding(final EngineSettingActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    // The type check requires the element with id haval_setting_bar to be a HavalSettingBar or a
    // subclass; any other type throws at bind time.
    target.havalSettingBar = Utils.findRequiredViewAsType(source, R.id.haval_setting_bar, "field 'havalSettingBar'", HavalSettingBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ibLess = Utils.findRequiredViewAsType(source, R.id.ib_less, "field 'ibLess'", ImageButton.class);
    target.ibMore = Utils.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EngineSettingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.ibBack = null;
    target.havalSettingBar = null;
    target.tvTime = null;
    target.ibLess = null;
    target.ibMore = null;
    target.btnSubmit = null;
  }
}
