/*
 * Binds the full-screen recorder screen's views into a FullScreenActivity's fields and wires its
 * tap targets, then releases both on unbind. The constructor finds each required id under a root
 * view, casts it to the field's widget type and stores it on the target. Seven of the views also
 * get a debounced listener that forwards every tap to the single target.onViewClicked(View), which
 * must tell them apart by view id. Those seven views are kept in private fields so unbind can
 * detach their listeners, and unbind may run only once.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class FullScreenActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private FullScreenActivity target;

  /**
   * Kept only so unbind can remove this view's listener; each of the other *ClickView fields does
   * the same for its own view.
   */
  private View gobackClickView;

  private View takPhontImgClickView;

  private View takVideoImgClickView;

  private View viderVoiceClickView;

  private View videoNarrowClickView;

  private View videoTimeImgOnClickView;

  private View videoTimeImgOffClickView;

  /**
   * Uses the window's decor view as the lookup root, so ids can only be found once the activity's
   * content view has been set; before that, the first required lookup throws.
   */
  public FullScreenActivity_ViewBinding(FullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing from source, findRequiredView throws IllegalStateException with the field
   * named in its message, and castView throws if the view has a different widget type, so the
   * layout and these fields must stay in step.
   */
  public FullScreenActivity_ViewBinding(final FullScreenActivity target, View source) {
    this.target = target;

    View view;
    target.fullTvRadio = Utils.findRequiredViewAsType(source, R.id.full_tv_radio, "field 'fullTvRadio'", TextureView.class);
    // Each clickable view is fetched untyped first, so the same View can be cast into the field,
    // saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.id_fullvideo_goback, "field 'idFullvideoGoback' and method 'onViewClicked'");
    target.idFullvideoGoback = Utils.castView(view, R.id.id_fullvideo_goback, "field 'idFullvideoGoback'", ImageView.class);
    gobackClickView = view;
    // A debounced tap that arrives while an earlier debounced tap is still pending is dropped, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_takt_phont_img, "field 'idTaktPhontImg' and method 'onViewClicked'");
    target.idTaktPhontImg = Utils.castView(view, R.id.id_takt_phont_img, "field 'idTaktPhontImg'", ImageView.class);
    takPhontImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_takt_video_img, "field 'idTaktVideoImg' and method 'onViewClicked'");
    target.idTaktVideoImg = Utils.castView(view, R.id.id_takt_video_img, "field 'idTaktVideoImg'", ImageView.class);
    takVideoImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_full_vider_voice, "field 'idFullViderVoice' and method 'onViewClicked'");
    target.idFullViderVoice = Utils.castView(view, R.id.id_full_vider_voice, "field 'idFullViderVoice'", ImageView.class);
    viderVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_full_video_narrow, "field 'idFullVideoNarrow' and method 'onViewClicked'");
    target.idFullVideoNarrow = Utils.castView(view, R.id.id_full_video_narrow, "field 'idFullVideoNarrow'", ImageView.class);
    videoNarrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idFullVideoREC = Utils.findRequiredViewAsType(source, R.id.id_full_video_REC, "field 'idFullVideoREC'", ImageView.class);
    // CircleNumberProgressBar resolves without an import because it is in this package.
    target.idFullTimeProgress = Utils.findRequiredViewAsType(source, R.id.id_full_time_progress, "field 'idFullTimeProgress'", CircleNumberProgressBar.class);
    target.idFullProgresslayout = Utils.findRequiredViewAsType(source, R.id.id_full_progress_layout, "field 'idFullProgresslayout'", RelativeLayout.class);
    target.idIdFullTimeProgressLayout = Utils.findRequiredViewAsType(source, R.id.id_id_full_time_progress_layout, "field 'idIdFullTimeProgressLayout'", RelativeLayout.class);
    // The field idTaktVideoTimeImg is bound to the _on id, and its _off counterpart below goes to
    // idTaktVideoTimeImgOff; both send taps to the same handler.
    view = Utils.findRequiredView(source, R.id.id_takt_video_time_img_on, "field 'idTaktVideoTimeImg' and method 'onViewClicked'");
    target.idTaktVideoTimeImg = Utils.castView(view, R.id.id_takt_video_time_img_on, "field 'idTaktVideoTimeImg'", ImageView.class);
    videoTimeImgOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_takt_video_time_img_off, "field 'idTaktVideoTimeImgOff' and method 'onViewClicked'");
    target.idTaktVideoTimeImgOff = Utils.castView(view, R.id.id_takt_video_time_img_off, "field 'idTaktVideoTimeImgOff'", ImageView.class);
    videoTimeImgOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idFullTimeLayout = Utils.findRequiredViewAsType(source, R.id.id_full_time_layout, "field 'idFullTimeLayout'", LinearLayout.class);
    target.idFullVideoPhoneVideo = Utils.findRequiredViewAsType(source, R.id.id_full_video_phone_video, "field 'idFullVideoPhoneVideo'", LinearLayout.class);
    target.idFullLoadText = Utils.findRequiredViewAsType(source, R.id.id_full_load_text, "field 'idFullLoadText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first means a second call fails at the null
    // check instead of touching stale views.
    FullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all fifteen bound fields stops the activity from holding these views after unbind.
    target.fullTvRadio = null;
    target.idFullvideoGoback = null;
    target.idTaktPhontImg = null;
    target.idTaktVideoImg = null;
    target.idFullViderVoice = null;
    target.idFullVideoNarrow = null;
    target.idFullVideoREC = null;
    target.idFullTimeProgress = null;
    target.idFullProgresslayout = null;
    target.idIdFullTimeProgressLayout = null;
    target.idTaktVideoTimeImg = null;
    target.idTaktVideoTimeImgOff = null;
    target.idFullTimeLayout = null;
    target.idFullVideoPhoneVideo = null;
    target.idFullLoadText = null;

    // Each anonymous listener holds the activity, so it is removed from its view before the view
    // reference itself is dropped.
    gobackClickView.setOnClickListener(null);
    gobackClickView = null;
    takPhontImgClickView.setOnClickListener(null);
    takPhontImgClickView = null;
    takVideoImgClickView.setOnClickListener(null);
    takVideoImgClickView = null;
    viderVoiceClickView.setOnClickListener(null);
    viderVoiceClickView = null;
    videoNarrowClickView.setOnClickListener(null);
    videoNarrowClickView = null;
    videoTimeImgOnClickView.setOnClickListener(null);
    videoTimeImgOnClickView = null;
    videoTimeImgOffClickView.setOnClickListener(null);
    videoTimeImgOffClickView = null;
  }
}
