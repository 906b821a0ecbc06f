/*
 * Connects RecoderMineFragment to its inflated layout. The constructor looks up six views by id,
 * stores them into the fragment's fields, and attaches debounced click listeners that forward to
 * the fragment's two onViewClicked overloads. Each clickable view is also kept in a private field
 * so unbind can detach its listener later. unbind may run once, after which the fragment's view
 * fields are null and the views hold no listeners referencing the fragment.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class RecoderMineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private RecoderMineFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; idHuancunData has no
   * listener and so has no field here.
   */
  private View downloadView;

  private View parameterView;

  private View clearView;

  private View backImageView;

  private View tasklistView;

  @UiThread
  public RecoderMineFragment_ViewBinding(final RecoderMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the field and method from
    // the description string, so a layout missing any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.id_crcodermine_download, "field 'idCrcodermineDownload' and method 'onViewClicked'");
    target.idCrcodermineDownload = Utils.castView(view, R.id.id_crcodermine_download, "field 'idCrcodermineDownload'", RelativeLayout.class);
    downloadView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread
    // re-enables clicks, so a quick double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_crcodermine_parameter, "field 'idCrcodermineParameter' and method 'onViewClicked'");
    target.idCrcodermineParameter = Utils.castView(view, R.id.id_crcodermine_parameter, "field 'idCrcodermineParameter'", RelativeLayout.class);
    parameterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_crcodermine_clear, "field 'idCrcodermineClear' and method 'onViewClicked'");
    target.idCrcodermineClear = Utils.castView(view, R.id.id_crcodermine_clear, "field 'idCrcodermineClear'", RelativeLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_mine_back_image, "field 'idMineBackImage' and method 'onViewClicked'");
    target.idMineBackImage = Utils.castView(view, R.id.id_mine_back_image, "field 'idMineBackImage'", ImageButton.class);
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The back image routes to the no-argument overload, which opens the exit confirmation;
        // the other rows pass the clicked view so the fragment can switch on its id.
        target.onViewClicked();
      }
    });
    target.idHuancunData = Utils.findRequiredViewAsType(source, R.id.id_huancun_data, "field 'idHuancunData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tasklist, "field 'idTasklist' and method 'onViewClicked'");
    target.idTasklist = Utils.castView(view, R.id.id_tasklist, "field 'idTasklist'", RelativeLayout.class);
    tasklistView = view;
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
    RecoderMineFragment target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCrcodermineDownload = null;
    target.idCrcodermineParameter = null;
    target.idCrcodermineClear = null;
    target.idMineBackImage = null;
    target.idHuancunData = null;
    target.idTasklist = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment, so
    // the views no longer keep it reachable.
    downloadView.setOnClickListener(null);
    downloadView = null;
    parameterView.setOnClickListener(null);
    parameterView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    tasklistView.setOnClickListener(null);
    tasklistView = null;
  }
}
