/*
 * Wires the service-content screen's views into the activity's fields and routes clicks on the
 * confirm button and the two option rows to onViewClicked. The constructor looks up each view
 * under a given root and keeps the clickable ones. unbind later detaches their listeners and drops
 * every reference to the activity and its views, and it may run only once per binding.
 */
package com.qualatra.ora.view.serve.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ReservationServiceContentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-unbound flag.
   */
  private ReservationServiceContentActivity target;

  /**
   * Kept apart from the activity's fields so the listeners can still be removed after those fields
   * are cleared.
   */
  private View btnReservationServicecontentView;
  private View rlyReservationServicecontentMaintenanceView;
  private View rlyReservationServicecontentRepairView;

  public ReservationServiceContentActivity_ViewBinding(ReservationServiceContentActivity target) {
    // Uses the window decor view as the search root, so this form needs the activity's content
    // view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationServiceContentActivity_ViewBinding(final ReservationServiceContentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent,
    // rather than leaving the field null.
    target.customTitleReservationServicecontent = Utils.findRequiredViewAsType(source, R.id.custom_title_reservation_servicecontent, "field 'customTitleReservationServicecontent'", CustomTitleView.class);
    target.ivReservationServicecontentMaintenance = Utils.findRequiredViewAsType(source, R.id.iv_reservation_servicecontent_maintenance, "field 'ivReservationServicecontentMaintenance'", ImageView.class);
    target.ivReservationServicecontentRepair = Utils.findRequiredViewAsType(source, R.id.iv_reservation_servicecontent_repair, "field 'ivReservationServicecontentRepair'", ImageView.class);
    // Clickable views are first found as plain Views and then cast, because the same View object
    // also gets the click listener; the description string appears in the error if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_reservation_servicecontent, "field 'btnReservationServicecontent' and method 'onViewClicked'");
    target.btnReservationServicecontent = Utils.castView(view, R.id.btn_reservation_servicecontent, "field 'btnReservationServicecontent'", Button.class);
    btnReservationServicecontentView = view;
    // DebouncingOnClickListener drops rapid repeated clicks. All three clickable views pass the
    // clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_reservation_servicecontent_maintenance, "field 'rlyReservationServicecontentMaintenance' and method 'onViewClicked'");
    target.rlyReservationServicecontentMaintenance = Utils.castView(view, R.id.rly_reservation_servicecontent_maintenance, "field 'rlyReservationServicecontentMaintenance'", RelativeLayout.class);
    rlyReservationServicecontentMaintenanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_reservation_servicecontent_repair, "field 'rlyReservationServicecontentRepair' and method 'onViewClicked'");
    target.rlyReservationServicecontentRepair = Utils.castView(view, R.id.rly_reservation_servicecontent_repair, "field 'rlyReservationServicecontentRepair'", RelativeLayout.class);
    rlyReservationServicecontentRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReservationServiceContentActivity target = this.target;
    // A second unbind fails fast instead of acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleReservationServicecontent = null;
    target.ivReservationServicecontentMaintenance = null;
    target.ivReservationServicecontentRepair = null;
    target.btnReservationServicecontent = null;
    target.rlyReservationServicecontentMaintenance = null;
    target.rlyReservationServicecontentRepair = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that point back to the activity.
    btnReservationServicecontentView.setOnClickListener(null);
    btnReservationServicecontentView = null;
    rlyReservationServicecontentMaintenanceView.setOnClickListener(null);
    rlyReservationServicecontentMaintenanceView = null;
    rlyReservationServicecontentRepairView.setOnClickListener(null);
    rlyReservationServicecontentRepairView = null;
  }
}
