/*
 * Binds DownloadVideoActivity's six view fields from a root view, which defaults to the window's
 * decor view, and clears them in unbind. No click listeners are attached here, so the activity
 * wires its own handlers. Each lookup throws if its id is missing, so the layout must contain
 * every id.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DownloadVideoActivity_ViewBinding implements Unbinder {
  private DownloadVideoActivity target;

  @UiThread
  public DownloadVideoActivity_ViewBinding(DownloadVideoActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadVideoActivity_ViewBinding(DownloadVideoActivity target, View source) {
    this.target = target;

    target.idProgress = Utils.findRequiredViewAsType(source, R.id.id_progress, "field 'idProgress'", ProgressBar.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.idIdReviewName = Utils.findRequiredViewAsType(source, R.id.id_id_review_name, "field 'idIdReviewName'", TextView.class);
    // paddingView is a plain View, so it is looked up without a type cast.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.rlReviewTitle = Utils.findRequiredViewAsType(source, R.id.rl_review_title, "field 'rlReviewTitle'", RelativeLayout.class);
    target.idReviewDowmload = Utils.findRequiredViewAsType(source, R.id.id_review_dowmload, "field 'idReviewDowmload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadVideoActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idProgress = null;
    target.detailPlayer = null;
    target.idIdReviewName = null;
    target.paddingView = null;
    target.rlReviewTitle = null;
    target.idReviewDowmload = null;
  }
}
