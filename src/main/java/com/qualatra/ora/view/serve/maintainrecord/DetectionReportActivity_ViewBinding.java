/*
 * Binds the activity's empty-state image and report list to its fields by view id. When no source
 * view is given, it uses the window's decor view, so that constructor must run after the content
 * view is set. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * nulls both fields and rejects a second call with IllegalStateException.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class DetectionReportActivity_ViewBinding implements Unbinder {
  private DetectionReportActivity target;

  @UiThread
  public DetectionReportActivity_ViewBinding(DetectionReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionReportActivity_ViewBinding(DetectionReportActivity target, View source) {
    this.target = target;

    target.nodataIv = Utils.findRequiredViewAsType(source, R.id.maintain_record_detection_report_nodata_iv, "field 'nodataIv'", ImageView.class);
    target.detectionReportRcv = Utils.findRequiredViewAsType(source, R.id.maintain_record_detection_report_rcy, "field 'detectionReportRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectionReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodataIv = null;
    target.detectionReportRcv = null;
  }
}
