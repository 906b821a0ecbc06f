/*
 * Connects ReservationActivity's view fields to the views of its layout and routes the clickable
 * ones to the activity's onClick. The constructor looks up each field by id and fails at once when
 * a view is missing or of the wrong type. It also keeps a private reference to every view it gives
 * a click listener. unbind reverses this: it clears the activity's fields, detaches those
 * listeners and drops the references, and it may run only once per binding.
 */
package com.qualatra.ora.view.serve.reservation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ReservationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private ReservationActivity target;

  /**
   * Each of the eight View fields below keeps one view that was given a click listener, so unbind
   * can remove that listener later.
   */
  private View view2131297386;

  private View view2131297138;

  private View view2131297137;

  private View view2131297133;

  private View view2131297135;

  private View view2131297136;

  private View view2131297134;

  private View view2131296394;

  /**
   * Binds against the activity window's decor view, so the content layout must already be attached
   * when this runs.
   */
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.customTitleReservation = Utils.findRequiredViewAsType(source, R.id.custom_title_reservation, "field 'customTitleReservation'", CustomTitleView.class);
    target.reservationCommitInfoRll = Utils.findRequiredViewAsType(source, R.id.reservation_commit_info_rll, "field 'reservationCommitInfoRll'", RelativeLayout.class);
    // Clickable views are found and cast in two steps, so the plain View can also be stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.reservation_commit, "field 'reservationCommit' and method 'onClick'");
    target.reservationCommit = Utils.castView(view, R.id.reservation_commit, "field 'reservationCommit'", Button.class);
    view2131297386 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled; the activity's onClick adds its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFragmentServeReservationVehicleinfo = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_vehicleinfo, "field 'tvFragmentServeReservationVehicleinfo'", TextView.class);
    target.tvFragmentServeReservationVehiclenumber = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_vehiclenumber, "field 'tvFragmentServeReservationVehiclenumber'", TextView.class);
    // Vehicle-number row; in onClick the ownership check decides whether the plate editor opens.
    view = Utils.findRequiredView(source, R.id.lly_fragment_serve_reservation_vehiclenumber, "field 'llyFragmentServeReservationVehiclenumber' and method 'onClick'");
    target.llyFragmentServeReservationVehiclenumber = Utils.castView(view, R.id.lly_fragment_serve_reservation_vehiclenumber, "field 'llyFragmentServeReservationVehiclenumber'", LinearLayout.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFragmentServeReservationVehiclemile = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_vehiclemile, "field 'tvFragmentServeReservationVehiclemile'", TextView.class);
    target.tvFragmentServeReservationVehiclemileKm = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_vehiclemile_km, "field 'tvFragmentServeReservationVehiclemileKm'", TextView.class);
    target.tvFragmentServeReservationUser = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_user, "field 'tvFragmentServeReservationUser'", TextView.class);
    // User-name row; like every clickable row it calls the same target.onClick, which chooses its
    // action by view id.
    view = Utils.findRequiredView(source, R.id.lly_fragment_serve_reservation_user, "field 'llyFragmentServeReservationUser' and method 'onClick'");
    target.llyFragmentServeReservationUser = Utils.castView(view, R.id.lly_fragment_serve_reservation_user, "field 'llyFragmentServeReservationUser'", LinearLayout.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFragmentServeReservationPhone = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_phone, "field 'tvFragmentServeReservationPhone'", TextView.class);
    // Phone row; onClick opens the user editor with the userPhone extra.
    view = Utils.findRequiredView(source, R.id.lly_fragment_serve_reservation_phone, "field 'llyFragmentServeReservationPhone' and method 'onClick'");
    target.llyFragmentServeReservationPhone = Utils.castView(view, R.id.lly_fragment_serve_reservation_phone, "field 'llyFragmentServeReservationPhone'", LinearLayout.class);
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFragmentServeReservationServiceprovider = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_serviceprovider, "field 'tvFragmentServeReservationServiceprovider'", TextView.class);
    // Provider row. Its text field, bound just above, is what the time row checks for emptiness
    // before asking the presenter for dates.
    view = Utils.findRequiredView(source, R.id.lly_fragment_serve_reservation_serviceprovider, "field 'llyFragmentServeReservationServiceprovider' and method 'onClick'");
    target.llyFragmentServeReservationServiceprovider = Utils.castView(view, R.id.lly_fragment_serve_reservation_serviceprovider, "field 'llyFragmentServeReservationServiceprovider'", LinearLayout.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFragmentServeReservationTimetoshop = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_timetoshop, "field 'tvFragmentServeReservationTimetoshop'", TextView.class);
    // Icon whose visibility refreshServiceTimeView sets from the time type.
    target.ivFragmentServeReservationTimetoshop = Utils.findRequiredViewAsType(source, R.id.iv_fragment_serve_reservation_timetoshop, "field 'ivFragmentServeReservationTimetoshop'", ImageView.class);
    // Time row; onClick reaches the presenter only once a provider is filled in.
    view = Utils.findRequiredView(source, R.id.lly_fragment_serve_reservation_timetoshop, "field 'llyFragmentServeReservationTimetoshop' and method 'onClick'");
    target.llyFragmentServeReservationTimetoshop = Utils.castView(view, R.id.lly_fragment_serve_reservation_timetoshop, "field 'llyFragmentServeReservationTimetoshop'", LinearLayout.class);
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFragmentServeReservationServicecontent = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_reservation_servicecontent, "field 'tvFragmentServeReservationServicecontent'", TextView.class);
    // Service-content row; onClick opens the content editor with the current text.
    view = Utils.findRequiredView(source, R.id.lly_fragment_serve_reservation_servicecontent, "field 'llyFragmentServeReservationServicecontent' and method 'onClick'");
    target.llyFragmentServeReservationServicecontent = Utils.castView(view, R.id.lly_fragment_serve_reservation_servicecontent, "field 'llyFragmentServeReservationServicecontent'", LinearLayout.class);
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // History panel, swapped with the form container by setHistoryViewVisible.
    target.rllReservationOrderHistory = Utils.findRequiredViewAsType(source, R.id.rll_reservation_orderHistory, "field 'rllReservationOrderHistory'", RelativeLayout.class);
    // Button on the history panel that returns to the form and reloads its data.
    view = Utils.findRequiredView(source, R.id.btn_reservation_orderHistory_again_commit, "field 'btnReservationOrderHistoryAgainCommit' and method 'onClick'");
    target.btnReservationOrderHistoryAgainCommit = Utils.castView(view, R.id.btn_reservation_orderHistory_again_commit, "field 'btnReservationOrderHistoryAgainCommit'", Button.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain list with no listener here; the activity sets its layout manager, adapter and
    // decorations after binding.
    target.rlvReservationOrderHistory = Utils.findRequiredViewAsType(source, R.id.rlv_reservation_orderHistory, "field 'rlvReservationOrderHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReservationActivity target = this.target;
    // A second unbind fails here instead of clearing the fields of an activity that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding holds no activity reference
    // afterwards.
    this.target = null;

    // After this, any use of these fields by the activity throws a NullPointerException instead of
    // reaching a stale view.
    target.customTitleReservation = null;
    target.reservationCommitInfoRll = null;
    target.reservationCommit = null;
    target.tvFragmentServeReservationVehicleinfo = null;
    target.tvFragmentServeReservationVehiclenumber = null;
    target.llyFragmentServeReservationVehiclenumber = null;
    target.tvFragmentServeReservationVehiclemile = null;
    target.tvFragmentServeReservationVehiclemileKm = null;
    target.tvFragmentServeReservationUser = null;
    target.llyFragmentServeReservationUser = null;
    target.tvFragmentServeReservationPhone = null;
    target.llyFragmentServeReservationPhone = null;
    target.tvFragmentServeReservationServiceprovider = null;
    target.llyFragmentServeReservationServiceprovider = null;
    target.tvFragmentServeReservationTimetoshop = null;
    target.ivFragmentServeReservationTimetoshop = null;
    target.llyFragmentServeReservationTimetoshop = null;
    target.tvFragmentServeReservationServicecontent = null;
    target.llyFragmentServeReservationServicecontent = null;
    target.rllReservationOrderHistory = null;
    target.btnReservationOrderHistoryAgainCommit = null;
    target.rlvReservationOrderHistory = null;

    // Removing each listener breaks the link from the view back to the activity through the target
    // captured by the anonymous listener.
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    // Last of the eight listeners; each stored view field is set to null right after its listener
    // is removed.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
