/*
 * Binds MineFullVideoActivity's video view, seek bar, two time labels and three image views from a
 * root view, which defaults to the window's decor view. The three image views get debounced click
 * listeners that pass the clicked view to the activity's onViewClicked(View), which tells them
 * apart by id. Those views are retained so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class MineFullVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  private MineFullVideoActivity target;

  /**
   * Clickable views are kept only for listener removal in unbind; the bound views without
   * listeners need no field here.
   */
  private View playView;

  private View matchView;

  private View gobackView;

  @UiThread
  public MineFullVideoActivity_ViewBinding(MineFullVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineFullVideoActivity_ViewBinding(final MineFullVideoActivity target, View source) {
    this.target = target;

    View view;
    // Views without listeners are found and cast in one step; a missing id or a wrong view type
    // throws at bind time.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.idMineFullSeekbar = Utils.findRequiredViewAsType(source, R.id.id_mine_full_seekbar, "field 'idMineFullSeekbar'", SeekBar.class);
    target.idMineFullStartTime = Utils.findRequiredViewAsType(source, R.id.id_mine_full_start_time, "field 'idMineFullStartTime'", TextView.class);
    target.idMineFullEndTime = Utils.findRequiredViewAsType(source, R.id.id_mine_full_end_time, "field 'idMineFullEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_mine_full_play, "field 'idMineFullPlay' and method 'onViewClicked'");
    target.idMineFullPlay = Utils.castView(view, R.id.id_mine_full_play, "field 'idMineFullPlay'", ImageView.class);
    playView = view;
    // Debounced, so a rapid repeat tap is ignored until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_full_match, "field 'idMineFullMatch' and method 'onViewClicked'");
    target.idMineFullMatch = Utils.castView(view, R.id.id_mine_full_match, "field 'idMineFullMatch'", ImageView.class);
    matchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_full_goback, "field 'idMineFullGoback' and method 'onViewClicked'");
    target.idMineFullGoback = Utils.castView(view, R.id.id_mine_full_goback, "field 'idMineFullGoback'", ImageView.class);
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFullVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.idMineFullSeekbar = null;
    target.idMineFullStartTime = null;
    target.idMineFullEndTime = null;
    target.idMineFullPlay = null;
    target.idMineFullMatch = null;
    target.idMineFullGoback = null;

    // Detaching the listeners drops their captured reference to the activity, so these views no
    // longer keep it reachable after unbind.
    playView.setOnClickListener(null);
    playView = null;
    matchView.setOnClickListener(null);
    matchView = null;
    gobackView.setOnClickListener(null);
    gobackView = null;
  }
}
