/*
 * Looks up the views of a LoopFragment inside a root view, stores them in the fragment's fields
 * and routes clicks on four of them to the fragment's onViewClicked(View); unbind undoes all of
 * it. Each required lookup throws if its id is missing or the view has the wrong type, so the
 * layout must contain all seven ids. The four clickable views are also kept in this object's own
 * fields so unbind can detach their listeners after the fragment's fields are cleared. unbind may
 * run only once.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LoopFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here means the bindings are already
   * released.
   */
  private LoopFragment target;

  /**
   * Kept only so unbind can remove the click listener from the recycler view; the other three view
   * fields serve the move-to, delete and loop views the same way.
   */
  private View view2131296723;

  private View view2131296722;

  private View view2131296721;

  private View view2131296727;

  public LoopFragment_ViewBinding(final LoopFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_album_loop_recycler, "field 'idAlbumLoopRecycler' and method 'onViewClicked'");
    target.idAlbumLoopRecycler = Utils.castView(view, R.id.id_album_loop_recycler, "field 'idAlbumLoopRecycler'", RecyclerView.class);
    view2131296723 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here, since
    // unbind has no listener to remove from them.
    target.idAlbumLoopSeletedText = Utils.findRequiredViewAsType(source, R.id.id_album_loop_seleted_text, "field 'idAlbumLoopSeletedText'", TextView.class);
    target.idAlbumLoopSeletedNumber = Utils.findRequiredViewAsType(source, R.id.id_album_loop_seleted_number, "field 'idAlbumLoopSeletedNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_album_loop_move_to, "field 'idAlbumLoopMoveTo' and method 'onViewClicked'");
    target.idAlbumLoopMoveTo = Utils.castView(view, R.id.id_album_loop_move_to, "field 'idAlbumLoopMoveTo'", TextView.class);
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_album_loop_delete, "field 'idAlbumLoopDelete' and method 'onViewClicked'");
    target.idAlbumLoopDelete = Utils.castView(view, R.id.id_album_loop_delete, "field 'idAlbumLoopDelete'", ImageView.class);
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_album_loop_view, "field 'idAlbumLoopView' and method 'onViewClicked'");
    target.idAlbumLoopView = Utils.castView(view, R.id.id_album_loop_view, "field 'idAlbumLoopView'", RelativeLayout.class);
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The refresh layout must be a SmartRefreshLayout or the cast fails.
    target.idAlbumLoopRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_album_loop_refresh_layout, "field 'idAlbumLoopRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LoopFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idAlbumLoopRecycler = null;
    target.idAlbumLoopSeletedText = null;
    target.idAlbumLoopSeletedNumber = null;
    target.idAlbumLoopMoveTo = null;
    target.idAlbumLoopDelete = null;
    target.idAlbumLoopView = null;
    target.idAlbumLoopRefreshLayout = null;

    // Each listener's closure holds the fragment, so removing it stops these views from keeping
    // the fragment alive after unbind.
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
  }
}
