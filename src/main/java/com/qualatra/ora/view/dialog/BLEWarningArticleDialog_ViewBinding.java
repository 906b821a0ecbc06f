/*
 * Binds the content text view and the cancel and ok layouts of a BLEWarningArticleDialog into its
 * fields. It routes both layouts' clicks to the dialog's onClick and reverses this in unbind,
 * which may run only once.
 */
package com.qualatra.ora.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class BLEWarningArticleDialog_ViewBinding implements Unbinder {
  private BLEWarningArticleDialog target;

  /**
   * Held so unbind can remove the listeners even after the dialog's fields are nulled.
   */
  private View viewRllBleWarningarticleDialogCancel;
  private View viewRllBleWarningarticleDialogOk;

  @UiThread
  public BLEWarningArticleDialog_ViewBinding(BLEWarningArticleDialog target) {
    // Binds against the dialog window's decor view, so the content view must be set first or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLEWarningArticleDialog_ViewBinding(final BLEWarningArticleDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted string names the field
    // in the error.
    target.tvBleWarningarticleDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_ble_warningarticle_dialog_content, "field 'tvBleWarningarticleDialogContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_ble_warningarticle_dialog_cancel, "field 'rllBleWarningarticleDialogCancel' and method 'onClick'");
    target.rllBleWarningarticleDialogCancel = Utils.castView(view, R.id.rll_ble_warningarticle_dialog_cancel, "field 'rllBleWarningarticleDialogCancel'", RelativeLayout.class);
    viewRllBleWarningarticleDialogCancel = view;
    // Cancel and ok both call the same onClick, which must branch on the view's id. The debouncing
    // listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_ble_warningarticle_dialog_ok, "field 'rllBleWarningarticleDialogOk' and method 'onClick'");
    target.rllBleWarningarticleDialogOk = Utils.castView(view, R.id.rll_ble_warningarticle_dialog_ok, "field 'rllBleWarningarticleDialogOk'", RelativeLayout.class);
    viewRllBleWarningarticleDialogOk = view;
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
    BLEWarningArticleDialog target = this.target;
    // A second call throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBleWarningarticleDialogContent = null;
    target.rllBleWarningarticleDialogCancel = null;
    target.rllBleWarningarticleDialogOk = null;

    // Clearing the listeners drops the anonymous classes' reference to the dialog.
    viewRllBleWarningarticleDialogCancel.setOnClickListener(null);
    viewRllBleWarningarticleDialogCancel = null;
    viewRllBleWarningarticleDialogOk.setOnClickListener(null);
    viewRllBleWarningarticleDialogOk = null;
  }
}
