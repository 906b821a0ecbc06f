/*
 * Binds the RecyclerView field of a GuideDialogFragment and sends clicks on the close view to its
 * onViewClicked, which takes no view argument. unbind reverses this and can run only once.
 */
package com.qualatra.ora.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class GuideDialogFragment_ViewBinding implements Unbinder {
  private GuideDialogFragment target;

  private View viewMainGuideClose;

  /**
   * There is no one-argument form, so the caller must pass the already inflated root view to
   * search.
   */
  @UiThread
  public GuideDialogFragment_ViewBinding(final GuideDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRvMainGuide = Utils.findRequiredViewAsType(source, R.id.rv_main_guide, "field 'mRvMainGuide'", RecyclerView.class);
    // The close view is looked up only for its click and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.main_guide_close, "method 'onViewClicked'");
    viewMainGuideClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDialogFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMainGuide = null;

    viewMainGuideClose.setOnClickListener(null);
    viewMainGuideClose = null;
  }
}
