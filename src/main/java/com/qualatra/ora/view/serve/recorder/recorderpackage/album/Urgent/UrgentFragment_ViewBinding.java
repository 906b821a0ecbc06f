/*
 * Binds UrgentFragment's views by id and requires each one to exist with the expected type. Clicks
 * on the move-to view, the delete view and the selection bar are routed to the fragment's
 * onViewClicked. unbind reverses all of it: it nulls the fragment's view fields, detaches the
 * three click listeners and allows only one call.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Urgent;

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

public class UrgentFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind then throws.
   */
  private UrgentFragment target;
  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View moveToViewRef;
  private View deleteViewRef;
  private View urgentViewRef;

  public UrgentFragment_ViewBinding(UrgentFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.idAlbumUrgentRecycler = Utils.findRequiredViewAsType(source, R.id.id_album_urgent_recycler, "field 'idAlbumUrgentRecycler'", RecyclerView.class);
    target.idAlbumUrgentSeletedText = Utils.findRequiredViewAsType(source, R.id.id_album_urgent_seleted_text, "field 'idAlbumUrgentSeletedText'", TextView.class);
    target.idAlbumUrgentSeletedNumber = Utils.findRequiredViewAsType(source, R.id.id_album_urgent_seleted_number, "field 'idAlbumUrgentSeletedNumber'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_album_urgent_move_to, "field 'idAlbumUrgentMoveTo' and method 'onViewClicked'");
    target.idAlbumUrgentMoveTo = Utils.castView(view, R.id.id_album_urgent_move_to, "field 'idAlbumUrgentMoveTo'", TextView.class);
    moveToViewRef = view;
    // The debouncing listener ignores a rapid repeat click, so one double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_album_urgent_delete, "field 'idAlbumUrgentDelete' and method 'onViewClicked'");
    target.idAlbumUrgentDelete = Utils.castView(view, R.id.id_album_urgent_delete, "field 'idAlbumUrgentDelete'", ImageView.class);
    deleteViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_album_urgent_view, "field 'idAlbumUrgentView' and method 'onViewClicked'");
    target.idAlbumUrgentView = Utils.castView(view, R.id.id_album_urgent_view, "field 'idAlbumUrgentView'", RelativeLayout.class);
    urgentViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The refresh layout is looked up but gets no click binding.
    target.idAlbumUrgentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_album_urgent_refresh_layout, "field 'idAlbumUrgentRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UrgentFragment target = this.target;
    // Guards against a second unbind; target is nulled right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idAlbumUrgentRecycler = null;
    target.idAlbumUrgentSeletedText = null;
    target.idAlbumUrgentSeletedNumber = null;
    target.idAlbumUrgentMoveTo = null;
    target.idAlbumUrgentDelete = null;
    target.idAlbumUrgentView = null;
    target.idAlbumUrgentRefreshLayout = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // reachable.
    moveToViewRef.setOnClickListener(null);
    moveToViewRef = null;
    deleteViewRef.setOnClickListener(null);
    deleteViewRef = null;
    urgentViewRef.setOnClickListener(null);
    urgentViewRef = null;
  }
}
