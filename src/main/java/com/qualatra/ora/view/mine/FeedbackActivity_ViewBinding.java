/*
 * Connects FeedbackActivity's fields to views found by id under a root view. Clicks on the finish
 * button and the image button go to the activity's onClick. The one-argument constructor uses the
 * window's decor view as that root, so it needs the content view to be set already. unbind clears
 * the fields and both listeners, and may run only once.
 */
package com.qualatra.ora.view.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds FeedbackActivity's
 * views by id and routes their clicks.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The null check there turns a second unbind into IllegalStateException.
   */
  private FeedbackActivity target;

  /**
   * Kept apart from the target's field, so unbind can still detach the listener after that field
   * is nulled.
   */
  private View viewBtnActivityFeedbackFinish;

  private View viewIbActivityFeedback;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type. A mismatched layout therefore fails at bind
    // time.
    target.etActivityFeedback = Utils.findRequiredViewAsType(source, R.id.et_activity_feedback, "field 'etActivityFeedback'", EditText.class);
    target.tvActivityFeedbackNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_feedback_number, "field 'tvActivityFeedbackNumber'", TextView.class);
    target.etActivityFeedbackPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_feedback_phone, "field 'etActivityFeedbackPhone'", EditText.class);
    // The view is found once and used twice: cast into the field and given the listener. The
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_activity_feedback_finish, "field 'btnActivityFeedbackFinish' and method 'onClick'");
    target.btnActivityFeedbackFinish = Utils.castView(view, R.id.btn_activity_feedback_finish, "field 'btnActivityFeedbackFinish'", Button.class);
    viewBtnActivityFeedbackFinish = view;
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no listener.
    target.rllRoot = Utils.findRequiredViewAsType(source, R.id.rll_root, "field 'rllRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_activity_feedback, "field 'ibActivityFeedback' and method 'onClick'");
    target.ibActivityFeedback = Utils.castView(view, R.id.ib_activity_feedback, "field 'ibActivityFeedback'", ImageButton.class);
    viewIbActivityFeedback = view;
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etActivityFeedback = null;
    target.tvActivityFeedbackNumber = null;
    target.etActivityFeedbackPhone = null;
    target.btnActivityFeedbackFinish = null;
    target.rllRoot = null;
    target.ibActivityFeedback = null;

    // The anonymous listeners capture target, so they are removed before their views are dropped.
    // Otherwise the views would keep the activity reachable.
    viewBtnActivityFeedbackFinish.setOnClickListener(null);
    viewBtnActivityFeedbackFinish = null;
    viewIbActivityFeedback.setOnClickListener(null);
    viewIbActivityFeedback = null;
  }
}
