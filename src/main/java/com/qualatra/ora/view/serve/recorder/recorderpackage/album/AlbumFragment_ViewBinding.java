/*
 * Connects AlbumFragment's view fields to the inflated layout and routes taps to it, in
 * ButterKnife's generated style. The constructor looks up each required id, casts the view to the
 * field's type, and puts debouncing click listeners on the back image and the header text. unbind
 * reverses all of this and may run only once.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.qualatra.ora.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  /**
   * The clickable views are kept so that unbind can remove the listeners from the same views.
   */
  private View backImageView;

  private View quxiaoTextView;

  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.id_album_back_image, "field 'idAlbumBackImage', method 'onViewClicked', and method 'onViewClicked'");
    target.idAlbumBackImage = Utils.castView(view, R.id.id_album_back_image, "field 'idAlbumBackImage'", ImageButton.class);
    backImageView = view;
    // A back tap runs both handlers in order: first the view-taking one, which has no action for
    // this id, then the no-argument one that opens the exit dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
        target.onViewClicked();
      }
    });
    target.idAlbumSlidinglayout = Utils.findRequiredViewAsType(source, R.id.id_album_slidinglayout, "field 'idAlbumSlidinglayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.id_album_quxiao_text, "field 'idAlbumQuxiaoText' and method 'onViewClicked'");
    target.idAlbumQuxiaoText = Utils.castView(view, R.id.id_album_quxiao_text, "field 'idAlbumQuxiaoText'", TextView.class);
    quxiaoTextView = view;
    // The header text reaches only onViewClicked(View), which toggles edit mode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idAlbumViewpager = Utils.findRequiredViewAsType(source, R.id.id_album_viewpager, "field 'idAlbumViewpager'", ViewPager.class);
    target.customTitleRecoderhome = Utils.findRequiredViewAsType(source, R.id.custom_title_recoderhome, "field 'customTitleRecoderhome'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlbumFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idAlbumBackImage = null;
    target.idAlbumSlidinglayout = null;
    target.idAlbumQuxiaoText = null;
    target.idAlbumViewpager = null;
    target.customTitleRecoderhome = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    backImageView.setOnClickListener(null);
    backImageView = null;
    quxiaoTextView.setOnClickListener(null);
    quxiaoTextView = null;
  }
}
