/*
 * Connects the download-manager activity's views to its fields, and sends clicks on the back
 * button, the text item and the delete layout to the activity's one onViewClicked handler. The
 * constructor looks up every required view under the given root, which is the window decor view by
 * default. It keeps the three clickable views in fields so that unbind can detach their listeners.
 * unbind undoes every assignment and may run only once, because a second call throws.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class RecoderDownLoadManagerActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound/cleared marker: unbind sets it to null and checks it first.
   */
  private RecoderDownLoadManagerActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View idRecoderBackView;
  private View idRecoderBianjitextView;
  private View idRecoderDelLayoutView;

  public RecoderDownLoadManagerActivity_ViewBinding(RecoderDownLoadManagerActivity target) {
    // The decor view covers the whole window, so the content view must already be set;
    // findRequiredView throws when an id cannot be found.
    this(target, target.getWindow().getDecorView());
  }

  public RecoderDownLoadManagerActivity_ViewBinding(final RecoderDownLoadManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLlMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'mLlMycollectionBottomDialog'", LinearLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recoder_download_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.id_tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.id_radio_select_all, "field 'mSelectAll'", CheckBox.class);
    // The description string only feeds the error message that is raised when the view is missing
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.id_recoder_back, "field 'idRecoderBack' and method 'onViewClicked'");
    target.idRecoderBack = Utils.castView(view, R.id.id_recoder_back, "field 'idRecoderBack'", ImageButton.class);
    idRecoderBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share this handler, so onViewClicked must tell them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recoder_bianjitext, "field 'idRecoderBianjitext' and method 'onViewClicked'");
    target.idRecoderBianjitext = Utils.castView(view, R.id.id_recoder_bianjitext, "field 'idRecoderBianjitext'", TextView.class);
    idRecoderBianjitextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recoder_del_layout, "field 'idRecoderDelLayout' and method 'onViewClicked'");
    target.idRecoderDelLayout = Utils.castView(view, R.id.id_recoder_del_layout, "field 'idRecoderDelLayout'", RelativeLayout.class);
    idRecoderDelLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecoderDownLoadManagerActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMycollectionBottomDialog = null;
    target.mRecyclerview = null;
    target.mTvSelectNum = null;
    target.mSelectAll = null;
    target.idRecoderBack = null;
    target.idRecoderBianjitext = null;
    target.idRecoderDelLayout = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, so a late click
    // cannot reach the cleared fields.
    idRecoderBackView.setOnClickListener(null);
    idRecoderBackView = null;
    idRecoderBianjitextView.setOnClickListener(null);
    idRecoderBianjitextView = null;
    idRecoderDelLayoutView.setOnClickListener(null);
    idRecoderDelLayoutView = null;
  }
}
