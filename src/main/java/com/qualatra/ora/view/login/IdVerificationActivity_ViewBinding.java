/*
 * Connects the four view fields of IdVerificationActivity to views in the layout, and routes
 * clicks on the back and next buttons to the activity's onClick. The constructor must run after
 * the layout is set, because every lookup is required and fails when a view id is absent. unbind
 * reverses this work and may be called only once.
 */
package com.qualatra.ora.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

@UiThread
public class IdVerificationActivity_ViewBinding implements Unbinder {
  private IdVerificationActivity target;

  private View ibActivityIdVerificationBackView;

  private View btnIdVerificationNextView;

  @UiThread
  public IdVerificationActivity_ViewBinding(IdVerificationActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdVerificationActivity_ViewBinding(final IdVerificationActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception that findRequiredView throws when the id is
    // not found.
    view = Utils.findRequiredView(source, R.id.ib_activity_id_verification_back, "field 'ibActivityIdVerificationBack' and method 'onClick'");
    target.ibActivityIdVerificationBack = Utils.castView(view, R.id.ib_activity_id_verification_back, "field 'ibActivityIdVerificationBack'", ImageButton.class);
    ibActivityIdVerificationBackView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIdVerification = Utils.findRequiredViewAsType(source, R.id.et_id_verification, "field 'etIdVerification'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_id_verification_next, "field 'btnIdVerificationNext' and method 'onClick'");
    target.btnIdVerificationNext = Utils.castView(view, R.id.btn_id_verification_next, "field 'btnIdVerificationNext'", Button.class);
    // Kept so that unbind can remove the listener.
    btnIdVerificationNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllIdVerification = Utils.findRequiredViewAsType(source, R.id.rll_id_verification, "field 'rllIdVerification'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdVerificationActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityIdVerificationBack = null;
    target.etIdVerification = null;
    target.btnIdVerificationNext = null;
    target.rllIdVerification = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    ibActivityIdVerificationBackView.setOnClickListener(null);
    ibActivityIdVerificationBackView = null;
    btnIdVerificationNextView.setOnClickListener(null);
    btnIdVerificationNextView = null;
  }
}
