/*
 * Binds a ConflictAccountIdcardActivity's views into its fields, routes two clicks to its onClick,
 * and undoes all of this in unbind. The constructor looks up each view by id under a source view
 * and fails at once if one is missing. unbind nulls the fields and listeners and can run only
 * once.
 */
package com.qualatra.ora.view.conflict;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * Written by hand in the shape of the ButterKnife 8 generated bindings (no annotation processor
 * runs in this build).
 */
public class ConflictAccountIdcardActivity_ViewBinding implements Unbinder {
  private ConflictAccountIdcardActivity target;

  /**
   * Kept only so unbind can detach the listeners; the back button has no field on the activity.
   */
  private View viewIbActivityIdVerificationBack;
  private View viewBtnIdVerificationNext;

  @UiThread
  public ConflictAccountIdcardActivity_ViewBinding(ConflictAccountIdcardActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before binding or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConflictAccountIdcardActivity_ViewBinding(final ConflictAccountIdcardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is of another type; the
    // quoted text names the field in that error.
    target.rllIdVerification = Utils.findRequiredViewAsType(source, R.id.rll_id_verification, "field 'rllIdVerification'", RelativeLayout.class);
    target.etIdVerification = Utils.findRequiredViewAsType(source, R.id.et_id_verification, "field 'etIdVerification'", CustomEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_id_verification_next, "field 'btnIdVerificationNext' and method 'onClick'");
    target.btnIdVerificationNext = Utils.castView(view, R.id.btn_id_verification_next, "field 'btnIdVerificationNext'", Button.class);
    viewBtnIdVerificationNext = view;
    // Both clickable views share target.onClick, so it must tell them apart by the view passed in.
    // The debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_activity_id_verification_back, "method 'onClick'");
    viewIbActivityIdVerificationBack = view;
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
    ConflictAccountIdcardActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rllIdVerification = null;
    target.etIdVerification = null;
    target.tvTitle = null;
    target.btnIdVerificationNext = null;

    // Clearing the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer hold it.
    viewIbActivityIdVerificationBack.setOnClickListener(null);
    viewIbActivityIdVerificationBack = null;
    viewBtnIdVerificationNext.setOnClickListener(null);
    viewBtnIdVerificationNext = null;
  }
}
