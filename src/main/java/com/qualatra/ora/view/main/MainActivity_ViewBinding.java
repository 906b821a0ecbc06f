/*
 * Binds six MainActivity fields to their views by id and type and attaches no listeners, so unbind
 * only has to null the fields and clear target.
 */
package com.qualatra.ora.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks the views up under the window's decor view, which only holds them once the activity
    // has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so layout changes
    // show up here at bind time.
    target.lnlElecfence = Utils.findRequiredViewAsType(source, R.id.lnl_elecfence, "field 'lnlElecfence'", LinearLayout.class);
    target.ivHaval = Utils.findRequiredViewAsType(source, R.id.iv_haval, "field 'ivHaval'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'ivMap'", ImageView.class);
    target.lnlMine = Utils.findRequiredViewAsType(source, R.id.lnl_mine, "field 'lnlMine'", LinearLayout.class);
    target.rllFirstBg = Utils.findRequiredViewAsType(source, R.id.rll_first_bg, "field 'rllFirstBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnlElecfence = null;
    target.ivHaval = null;
    target.ivMine = null;
    target.ivMap = null;
    target.lnlMine = null;
    target.rllFirstBg = null;
  }
}
