/*
 * Binds ImageFragment's delete button, move-to label, selection bar texts, photo list and refresh
 * layout from an inflated view, and undoes that binding. The constructor writes each view straight
 * into the fragment's fields and wires the delete button to the fragment's onViewClicked; unbind
 * must then run exactly once, after which those fields are null again.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds ImageFragment's
 * views by id and routes their clicks.
 */
public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View viewIdAlbumImagesDelete;

  @UiThread
  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.id_album_images_delete, "field 'idAlbumDelete' and method 'onViewClicked'");
    target.idAlbumDelete = Utils.castView(view, R.id.id_album_images_delete, "field 'idAlbumDelete'", ImageView.class);
    viewIdAlbumImagesDelete = view;
    // The debouncing listener ignores further clicks until a posted task re-enables it, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idAlbumMoveTo = Utils.findRequiredViewAsType(source, R.id.id_album_images_move_to, "field 'idAlbumMoveTo'", TextView.class);
    target.idAlbumImagesView = Utils.findRequiredViewAsType(source, R.id.id_album_images_view, "field 'idAlbumImagesView'", RelativeLayout.class);
    target.idAlbumSeletedText = Utils.findRequiredViewAsType(source, R.id.id_album_images_seleted_text, "field 'idAlbumSeletedText'", TextView.class);
    target.idAlbumSeletedNumber = Utils.findRequiredViewAsType(source, R.id.id_album_images_seleted_number, "field 'idAlbumSeletedNumber'", TextView.class);
    target.idAlbumImagesRecycler = Utils.findRequiredViewAsType(source, R.id.id_album_images_recycler, "field 'idAlbumImagesRecycler'", RecyclerView.class);
    target.idAlbumImageRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_album_images_refresh_layout, "field 'idAlbumImageRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    // A second call fails here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idAlbumDelete = null;
    target.idAlbumMoveTo = null;
    target.idAlbumImagesView = null;
    target.idAlbumSeletedText = null;
    target.idAlbumSeletedNumber = null;
    target.idAlbumImagesRecycler = null;
    target.idAlbumImageRefreshLayout = null;

    // Dropping the listener releases the anonymous class, which holds the fragment.
    viewIdAlbumImagesDelete.setOnClickListener(null);
    viewIdAlbumImagesDelete = null;
  }
}
