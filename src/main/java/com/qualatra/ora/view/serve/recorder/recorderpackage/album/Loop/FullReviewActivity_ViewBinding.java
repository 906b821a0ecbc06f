/*
 * Binds the FullReviewActivity layout's views into the activity's fields and connects four image
 * views to the activity's click handler. The constructor looks up each view by resource ID under a
 * root view, stores it on the target, and keeps the clickable ones locally. unbind later reverses
 * all of this. Call it once, after the views are no longer needed.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class FullReviewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks bindings that are already cleared.
   */
  private FullReviewActivity target;

  /**
   * The four clickable views are kept here as well as on the target so that unbind can still
   * detach their listeners after the target fields are nulled.
   */
  private View loopFullGobackView;
  private View fullPlayView;
  private View loopreviewFullMatchView;
  private View reviewFullStartView;

  /**
   * The window's decor view is the lookup root, so this constructor only works after the
   * activity's content view is set. Butter Knife's required lookups throw when an ID is absent.
   */
  public FullReviewActivity_ViewBinding(FullReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullReviewActivity_ViewBinding(final FullReviewActivity target, View source) {
    this.target = target;

    target.tvFullReview = Utils.findRequiredViewAsType(source, R.id.tv_full_review, "field 'tvFullReview'", TextureView.class);
    View view;
    // The view is fetched raw and then cast in a second step, because the untyped reference is
    // also needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.id_loop_full_goback, "field 'idLoopFullGoback' and method 'onViewClicked'");
    target.idLoopFullGoback = Utils.castView(view, R.id.id_loop_full_goback, "field 'idLoopFullGoback'", ImageView.class);
    loopFullGobackView = view;
    // A debouncing listener drops rapid repeat taps, so one tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same handler, which must tell the buttons apart by the
        // clicked view's ID.
        target.onViewClicked(clicked);
      }
    });
    target.sbFullReview = Utils.findRequiredViewAsType(source, R.id.sb_full_review, "field 'sbFullReview'", SeekBar.class);
    target.tvNow = Utils.findRequiredViewAsType(source, R.id.tv_now, "field 'tvNow'", TextView.class);
    target.tvFullTotal = Utils.findRequiredViewAsType(source, R.id.tv_full_total, "field 'tvFullTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_full_play, "field 'ibFullPlay' and method 'onViewClicked'");
    target.ibFullPlay = Utils.castView(view, R.id.ib_full_play, "field 'ibFullPlay'", ImageView.class);
    fullPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_loopreview_full_match, "field 'idLoopreviewFullMatch' and method 'onViewClicked'");
    target.idLoopreviewFullMatch = Utils.castView(view, R.id.id_loopreview_full_match, "field 'idLoopreviewFullMatch'", ImageView.class);
    loopreviewFullMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_review_full_start, "field 'idReviewFullStart' and method 'onViewClicked'");
    target.idReviewFullStart = Utils.castView(view, R.id.id_review_full_start, "field 'idReviewFullStart'", ImageView.class);
    reviewFullStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FullReviewActivity target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFullReview = null;
    target.idLoopFullGoback = null;
    target.sbFullReview = null;
    target.tvNow = null;
    target.tvFullTotal = null;
    target.ibFullPlay = null;
    target.idLoopreviewFullMatch = null;
    target.idReviewFullStart = null;

    // The listeners are removed because each one captures target; otherwise the views would keep
    // the activity reachable.
    loopFullGobackView.setOnClickListener(null);
    loopFullGobackView = null;
    fullPlayView.setOnClickListener(null);
    fullPlayView = null;
    loopreviewFullMatchView.setOnClickListener(null);
    loopreviewFullMatchView = null;
    reviewFullStartView.setOnClickListener(null);
    reviewFullStartView = null;
  }
}
