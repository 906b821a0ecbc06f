/*
 * Binds DashBoardActivity's views through ButterKnife and routes clicks on the vehicle-type row to
 * the activity's onClick. The constructor fills the fields and keeps that row's view, so unbind
 * can clear both the fields and the row's listener. unbind may run only once.
 */
package com.qualatra.ora.view.serve.dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class DashBoardActivity_ViewBinding implements Unbinder {
  private DashBoardActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View vehicletypeView;

  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listener below captures it. Every lookup throws
   * IllegalStateException if its id is missing from source or the view has another type.
   */
  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    target.customTitleDashboard = Utils.findRequiredViewAsType(source, R.id.custom_title_dashboard, "field 'customTitleDashboard'", CustomTitleView.class);
    target.tvFragmentServeDashboardVehicletype = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_dashboard_vehicletype, "field 'tvFragmentServeDashboardVehicletype'", TextView.class);
    target.tvFragmentServeDashboardVehicletypeChangebtn = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_dashboard_vehicletype_changebtn, "field 'tvFragmentServeDashboardVehicletypeChangebtn'", TextView.class);
    target.serveDashboardNodataLly = Utils.findRequiredViewAsType(source, R.id.serve_dashboard_nodata_lly, "field 'serveDashboardNodataLly'", LinearLayout.class);
    target.dashboardRecyclerview = Utils.findRequiredViewAsType(source, R.id.dashboard_recyclerview, "field 'dashboardRecyclerview'", RecyclerView.class);
    target.serveDashboardResultLly = Utils.findRequiredViewAsType(source, R.id.serve_dashboard_result_lly, "field 'serveDashboardResultLly'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.ll_fragment_serve_dashboard_vehicletype, "method 'onClick'");
    vehicletypeView = view;
    // DebouncingOnClickListener drops clicks that follow one another before the main thread
    // re-enables it, then forwards to onClick, which adds its own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DashBoardActivity target = this.target;
    // Nulling target first makes a second unbind throw; the row's listener is removed after the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleDashboard = null;
    target.tvFragmentServeDashboardVehicletype = null;
    target.tvFragmentServeDashboardVehicletypeChangebtn = null;
    target.serveDashboardNodataLly = null;
    target.dashboardRecyclerview = null;
    target.serveDashboardResultLly = null;

    vehicletypeView.setOnClickListener(null);
    vehicletypeView = null;
  }
}
