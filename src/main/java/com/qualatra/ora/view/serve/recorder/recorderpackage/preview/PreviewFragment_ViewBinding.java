/*
 * Binds the dashcam preview fragment's views into a PreviewFragment's fields and wires its tap
 * targets, then releases both on unbind. The only constructor takes the root view explicitly, so
 * the caller must pass a view that contains every id. A missing id, or a view of the wrong widget
 * type, throws IllegalStateException with the field named in the message. Nine of the sixteen
 * views get a debounced listener that forwards each tap to target.onViewClicked(View), which has
 * to tell them apart by id. Those nine are also kept so unbind can detach their listeners after
 * nulling all sixteen fields.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class PreviewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; after that, null marks the bindings as released.
   */
  private PreviewFragment target;

  /**
   * The nine *ClickView fields exist only so unbind can reach the views whose listeners it must
   * remove.
   */
  private View fenbianlvTextClickView;

  private View quanpingClickView;

  private View previewBackImageClickView;

  private View previewTakePhotoClickView;

  private View previewTakeRadioClickView;

  private View luyinClickView;

  private View previewTaketimeradioOnClickView;

  private View previewTaketimeradioOffClickView;

  private View previewImageClickView;

  public PreviewFragment_ViewBinding(final PreviewFragment target, View source) {
    this.target = target;

    View view;
    // Views fetched with findRequiredViewAsType, such as tvRadio, are only stored and get no
    // listener.
    target.tvRadio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tvRadio'", TextureView.class);
    // Fetching the clickable view untyped lets one lookup serve the cast into the field, the saved
    // click reference and the listener.
    view = Utils.findRequiredView(source, R.id.id_fenbianlv_text, "field 'idFenbianlvText' and method 'onViewClicked'");
    target.idFenbianlvText = Utils.castView(view, R.id.id_fenbianlv_text, "field 'idFenbianlvText'", TextView.class);
    fenbianlvTextClickView = view;
    // A tap that arrives while an earlier debounced tap is still pending is dropped, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_quanping, "field 'idQuanping' and method 'onViewClicked'");
    target.idQuanping = Utils.castView(view, R.id.id_quanping, "field 'idQuanping'", ImageView.class);
    quanpingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_preview_back_image, "field 'idPreviewBackImage' and method 'onViewClicked'");
    target.idPreviewBackImage = Utils.castView(view, R.id.id_preview_back_image, "field 'idPreviewBackImage'", ImageButton.class);
    previewBackImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_preview_take_photo, "field 'idPreviewTakePhoto' and method 'onViewClicked'");
    target.idPreviewTakePhoto = Utils.castView(view, R.id.id_preview_take_photo, "field 'idPreviewTakePhoto'", ImageView.class);
    previewTakePhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_preview_takeradio, "field 'idPreviewTakeRadio' and method 'onViewClicked'");
    target.idPreviewTakeRadio = Utils.castView(view, R.id.id_preview_takeradio, "field 'idPreviewTakeRadio'", ImageView.class);
    previewTakeRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_luyin, "field 'idLuyin' and method 'onViewClicked'");
    target.idLuyin = Utils.castView(view, R.id.id_luyin, "field 'idLuyin'", ImageView.class);
    luyinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idIdPreviewNolinkLayout = Utils.findRequiredViewAsType(source, R.id.id_id_preview_nolink_layout, "field 'idIdPreviewNolinkLayout'", RelativeLayout.class);
    // The _on and _off ids bind to idPreviewTaketimeradio and idStopHomeTimevideo respectively;
    // each has its own saved click view, so unbind removes both listeners.
    view = Utils.findRequiredView(source, R.id.id_preview_taketimeradio_on, "field 'idPreviewTaketimeradio' and method 'onViewClicked'");
    target.idPreviewTaketimeradio = Utils.castView(view, R.id.id_preview_taketimeradio_on, "field 'idPreviewTaketimeradio'", ImageView.class);
    previewTaketimeradioOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idPreviewSdstate = Utils.findRequiredViewAsType(source, R.id.id_preview_sdstate, "field 'idPreviewSdstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_preview_taketimeradio_off, "field 'idStopHomeTimevideo' and method 'onViewClicked'");
    target.idStopHomeTimevideo = Utils.castView(view, R.id.id_preview_taketimeradio_off, "field 'idStopHomeTimevideo'", ImageView.class);
    previewTaketimeradioOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_preview_image, "field 'idPreviewImage' and method 'onViewClicked'");
    target.idPreviewImage = Utils.castView(view, R.id.id_preview_image, "field 'idPreviewImage'", ImageView.class);
    previewImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idPreviewIsvideo = Utils.findRequiredViewAsType(source, R.id.id_preview_isvideo, "field 'idPreviewIsvideo'", ImageView.class);
    target.idPreviewImageRadioLayout = Utils.findRequiredViewAsType(source, R.id.id_preview_image_radio_layout, "field 'idPreviewImageRadioLayout'", RelativeLayout.class);
    target.idPreviewTextLayout = Utils.findRequiredViewAsType(source, R.id.id_preview_text_layout, "field 'idPreviewTextLayout'", RelativeLayout.class);
    target.idPreviewTime = Utils.findRequiredViewAsType(source, R.id.id_preview_time, "field 'idPreviewTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before the views are released, so a repeat call
    // fails at the null check with IllegalStateException.
    PreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all sixteen fields means the fragment no longer holds these views after unbind.
    target.tvRadio = null;
    target.idFenbianlvText = null;
    target.idQuanping = null;
    target.idPreviewBackImage = null;
    target.idPreviewTakePhoto = null;
    target.idPreviewTakeRadio = null;
    target.idLuyin = null;
    target.idIdPreviewNolinkLayout = null;
    target.idPreviewTaketimeradio = null;
    target.idPreviewSdstate = null;
    target.idStopHomeTimevideo = null;
    target.idPreviewImage = null;
    target.idPreviewIsvideo = null;
    target.idPreviewImageRadioLayout = null;
    target.idPreviewTextLayout = null;
    target.idPreviewTime = null;

    // Each listener is an anonymous class that holds the fragment, so it is cleared from its view
    // before the view reference is dropped.
    fenbianlvTextClickView.setOnClickListener(null);
    fenbianlvTextClickView = null;
    quanpingClickView.setOnClickListener(null);
    quanpingClickView = null;
    previewBackImageClickView.setOnClickListener(null);
    previewBackImageClickView = null;
    previewTakePhotoClickView.setOnClickListener(null);
    previewTakePhotoClickView = null;
    previewTakeRadioClickView.setOnClickListener(null);
    previewTakeRadioClickView = null;
    luyinClickView.setOnClickListener(null);
    luyinClickView = null;
    previewTaketimeradioOnClickView.setOnClickListener(null);
    previewTaketimeradioOnClickView = null;
    previewTaketimeradioOffClickView.setOnClickListener(null);
    previewTaketimeradioOffClickView = null;
    previewImageClickView.setOnClickListener(null);
    previewImageClickView = null;
  }
}
