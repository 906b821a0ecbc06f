/*
 * Binds MaintainAbnorDetailActivity's title and web view fields by view id. It searches the
 * activity's decor view unless a source view is given, and findRequiredViewAsType fails if a view
 * is missing or has the wrong type. unbind sets both fields and the stored target to null, so a
 * second call throws IllegalStateException.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.ProgressWebView;

public class MaintainAbnorDetailActivity_ViewBinding implements Unbinder {
  private MaintainAbnorDetailActivity target;

  public MaintainAbnorDetailActivity_ViewBinding(MaintainAbnorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaintainAbnorDetailActivity_ViewBinding(MaintainAbnorDetailActivity target, View source) {
    this.target = target;

    target.maintenanceGuideAbnorDetailTitle = Utils.findRequiredViewAsType(source, R.id.maintenance_guide_abnor_detail_title, "field 'maintenanceGuideAbnorDetailTitle'", CustomTitleView.class);
    target.ivMaintenanceGuideAbnorDetail = Utils.findRequiredViewAsType(source, R.id.iv_maintenance_guide_abnor_detail_, "field 'ivMaintenanceGuideAbnorDetail'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    MaintainAbnorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maintenanceGuideAbnorDetailTitle = null;
    target.ivMaintenanceGuideAbnorDetail = null;
  }
}
