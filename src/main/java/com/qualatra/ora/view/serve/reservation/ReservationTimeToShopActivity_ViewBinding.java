/*
 * Connects the activity's annotated fields and its click handler to views from the layout,
 * following ButterKnife's binding pattern. The constructor looks up the title bar, the button and
 * the two lists by id and routes button clicks to onViewClicked. unbind reverses this by clearing
 * the fields and the click listener, and it may run only once.
 */
package com.qualatra.ora.view.serve.reservation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ReservationTimeToShopActivity_ViewBinding implements Unbinder {
  private ReservationTimeToShopActivity target;

  private View btnReservationTimetoshopView;

  public ReservationTimeToShopActivity_ViewBinding(ReservationTimeToShopActivity target) {
    // Without a source view, the activity's decor view is used, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationTimeToShopActivity_ViewBinding(final ReservationTimeToShopActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.customTitleReservationTimetoshop = Utils.findRequiredViewAsType(source, R.id.custom_title_reservation_timetoshop, "field 'customTitleReservationTimetoshop'", CustomTitleView.class);
    view = Utils.findRequiredView(source, R.id.btn_reservation_timetoshop, "field 'btnReservationTimetoshop' and method 'onViewClicked'");
    target.btnReservationTimetoshop = Utils.castView(view, R.id.btn_reservation_timetoshop, "field 'btnReservationTimetoshop'", Button.class);
    // The button is kept so unbind can remove its click listener.
    btnReservationTimetoshopView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcyReservationTimetoshopDate = Utils.findRequiredViewAsType(source, R.id.rcy_reservation_timetoshop_date, "field 'rcyReservationTimetoshopDate'", RecyclerView.class);
    target.rcyReservationTimetoshopTime = Utils.findRequiredViewAsType(source, R.id.rcy_reservation_timetoshop_time, "field 'rcyReservationTimetoshopTime'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReservationTimeToShopActivity target = this.target;
    // target is set to null below, so a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleReservationTimetoshop = null;
    target.btnReservationTimetoshop = null;
    target.rcyReservationTimetoshopDate = null;
    target.rcyReservationTimetoshopTime = null;

    btnReservationTimetoshopView.setOnClickListener(null);
    btnReservationTimetoshopView = null;
  }
}
