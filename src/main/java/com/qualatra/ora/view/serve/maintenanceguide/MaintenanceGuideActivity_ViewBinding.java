/*
 * Binds MaintenanceGuideActivity's view fields to the views of its layout and wires the project
 * row's click to the activity's onClick, as ButterKnife.bind expects. The constructor looks up and
 * casts each required view by id. unbind releases every reference and the click listener, after
 * which the binding cannot be used again.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class MaintenanceGuideActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private MaintenanceGuideActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View rllProjectContentView;

  public MaintenanceGuideActivity_ViewBinding(MaintenanceGuideActivity target) {
    // Given only the activity, the whole window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  public MaintenanceGuideActivity_ViewBinding(final MaintenanceGuideActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class, and the error names the field from the description string.
    target.customTitleMaintenanceguide = Utils.findRequiredViewAsType(source, R.id.custom_title_maintenanceguide, "field 'customTitleMaintenanceguide'", CustomTitleView.class);
    target.serveMaintenanceguideNodataLly = Utils.findRequiredViewAsType(source, R.id.serve_maintenanceguide_nodata_lly, "field 'serveMaintenanceguideNodataLly'", LinearLayout.class);
    target.tvFragmentServeMaintenanceguideVehicletypeContent = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_maintenanceguide_vehicletype_content, "field 'tvFragmentServeMaintenanceguideVehicletypeContent'", TextView.class);
    // The project row is fetched as a plain View first because it serves both the field and the
    // click binding; castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rll_serve_maintenanceguide_project_content, "field 'rllServeMaintenanceguideProjectContent' and method 'onClick'");
    target.rllServeMaintenanceguideProjectContent = Utils.castView(view, R.id.rll_serve_maintenanceguide_project_content, "field 'rllServeMaintenanceguideProjectContent'", RelativeLayout.class);
    rllProjectContentView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession and forwards
    // the rest to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvServeMaintenanceguideProjectContent = Utils.findRequiredViewAsType(source, R.id.tv_serve_maintenanceguide_project_content, "field 'tvServeMaintenanceguideProjectContent'", TextView.class);
    target.maintenanceCheckitemContentTv = Utils.findRequiredViewAsType(source, R.id.maintenance_checkitem_content_tv, "field 'maintenanceCheckitemContentTv'", TextView.class);
    target.maintenanceChangeitemContentTv = Utils.findRequiredViewAsType(source, R.id.maintenance_changeitem_content_tv, "field 'maintenanceChangeitemContentTv'", TextView.class);
    target.maintenanceContentLayout = Utils.findRequiredViewAsType(source, R.id.maintenance_content_layout, "field 'maintenanceContentLayout'", LinearLayout.class);
    target.scrollMaintenanceContentLayout = Utils.findRequiredViewAsType(source, R.id.scroll_maintenance_content_layout, "field 'scrollMaintenanceContentLayout'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MaintenanceGuideActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references.
    target.customTitleMaintenanceguide = null;
    target.serveMaintenanceguideNodataLly = null;
    target.tvFragmentServeMaintenanceguideVehicletypeContent = null;
    target.rllServeMaintenanceguideProjectContent = null;
    target.tvServeMaintenanceguideProjectContent = null;
    target.maintenanceCheckitemContentTv = null;
    target.maintenanceChangeitemContentTv = null;
    target.maintenanceContentLayout = null;
    target.scrollMaintenanceContentLayout = null;

    rllProjectContentView.setOnClickListener(null);
    rllProjectContentView = null;
  }
}
