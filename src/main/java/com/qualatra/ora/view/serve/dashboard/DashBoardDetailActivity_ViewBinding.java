/*
 * Binds the four views of DashBoardDetailActivity through ButterKnife by id and clears them in
 * unbind, which may run only once.
 */
package com.qualatra.ora.view.serve.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class DashBoardDetailActivity_ViewBinding implements Unbinder {
  private DashBoardDetailActivity target;

  /**
   * Searches the activity's decor view, so the layout must be set before this runs.
   */
  public DashBoardDetailActivity_ViewBinding(DashBoardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id must exist in source with the given view type, or ButterKnife throws
   * IllegalStateException naming the field.
   */
  public DashBoardDetailActivity_ViewBinding(DashBoardDetailActivity target, View source) {
    this.target = target;

    target.customTitleDashboardDetail = Utils.findRequiredViewAsType(source, R.id.custom_title_dashboard_detail, "field 'customTitleDashboardDetail'", CustomTitleView.class);
    target.dashboardDetailUrlIv = Utils.findRequiredViewAsType(source, R.id.dashboard_detail_url_iv, "field 'dashboardDetailUrlIv'", ImageView.class);
    target.dashboardDetailNameTv = Utils.findRequiredViewAsType(source, R.id.dashboard_detail_name_tv, "field 'dashboardDetailNameTv'", TextView.class);
    target.dashboardDetailIntrolTv = Utils.findRequiredViewAsType(source, R.id.dashboard_detail_introl_tv, "field 'dashboardDetailIntrolTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DashBoardDetailActivity target = this.target;
    // A second call finds target null and throws; the first clears all four fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleDashboardDetail = null;
    target.dashboardDetailUrlIv = null;
    target.dashboardDetailNameTv = null;
    target.dashboardDetailIntrolTv = null;
  }
}
