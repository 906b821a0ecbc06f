/*
 * Looks up the views of a LoopReviewActivity, stores them in the activity's fields and routes
 * clicks on the finish, pause, match and play views back to the activity; unbind clears the fields
 * and listeners. The one-argument constructor uses the window's decor view as the root, so it only
 * works after the activity's content view is set. Every lookup is required: a missing id or a view
 * of the wrong type throws during construction. The four clickable views are also held here so
 * their listeners can be removed later, and unbind may run only once.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class LoopReviewActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound state: non-null between construction and unbind.
   */
  private LoopReviewActivity target;

  /**
   * Holds the finish button so unbind can detach its listener; the next three fields do the same
   * for pause, match and play.
   */
  private View view2131296793;

  private View view2131296799;

  private View view2131296798;

  private View view2131296800;

  public LoopReviewActivity_ViewBinding(LoopReviewActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's layout are found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public LoopReviewActivity_ViewBinding(final LoopReviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_loop_finish_image, "field 'idLoopFinishImage' and method 'onViewClicked'");
    target.idLoopFinishImage = Utils.castView(view, R.id.id_loop_finish_image, "field 'idLoopFinishImage'", ImageButton.class);
    view2131296793 = view;
    // Repeat taps arriving before the previous click is handled are dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title, texture view, seek bar and both time labels have no click handler, so they are
    // only found, cast and assigned.
    target.idLoopTitle = Utils.findRequiredViewAsType(source, R.id.id_loop_title, "field 'idLoopTitle'", TextView.class);
    target.idLoopreviewReview = Utils.findRequiredViewAsType(source, R.id.id_loopreview_review, "field 'idLoopreviewReview'", TextureView.class);
    target.idLoopreviewSeekbar = Utils.findRequiredViewAsType(source, R.id.id_loopreview_seekbar, "field 'idLoopreviewSeekbar'", SeekBar.class);
    target.idLoopreviewStarttime = Utils.findRequiredViewAsType(source, R.id.id_loopreview_starttime, "field 'idLoopreviewStarttime'", TextView.class);
    target.idLoopreviewEndtime = Utils.findRequiredViewAsType(source, R.id.id_loopreview_endtime, "field 'idLoopreviewEndtime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_loopreview_pause, "field 'idLoopreviewPause' and method 'onViewClicked'");
    target.idLoopreviewPause = Utils.castView(view, R.id.id_loopreview_pause, "field 'idLoopreviewPause'", ImageView.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_loopreview_match, "field 'idLoopreviewMatch' and method 'onViewClicked'");
    target.idLoopreviewMatch = Utils.castView(view, R.id.id_loopreview_match, "field 'idLoopreviewMatch'", ImageView.class);
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_loopreview_play, "field 'idLoopreviewPlay' and method 'onViewClicked'");
    target.idLoopreviewPlay = Utils.castView(view, R.id.id_loopreview_play, "field 'idLoopreviewPlay'", ImageView.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The play view calls the activity's no-argument onViewClicked, unlike the other three,
        // which pass the clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoopReviewActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idLoopFinishImage = null;
    target.idLoopTitle = null;
    target.idLoopreviewReview = null;
    target.idLoopreviewSeekbar = null;
    target.idLoopreviewStarttime = null;
    target.idLoopreviewEndtime = null;
    target.idLoopreviewPause = null;
    target.idLoopreviewMatch = null;
    target.idLoopreviewPlay = null;

    // Removing each listener drops its closure's reference to the activity, so these views no
    // longer keep it reachable.
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
  }
}
