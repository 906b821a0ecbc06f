/*
 * Binds the station screen's back button, city text, map, list and drag layout into the activity's
 * fields, and routes clicks on the first two to the activity's onClick. The two clickable views
 * are kept here so unbind can remove their listeners; the other three are plain lookups. unbind
 * clears every field and may be called only once.
 */
package com.qualatra.ora.view.serve.reservation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.nimapsdk.view.MainMapView;
import com.qualatra.ora.R;
import com.qualatra.ora.view.message.detail.DragLayout;

public class ReservationStationActivity_ViewBinding implements Unbinder {
  private ReservationStationActivity target;

  private View backButtonView;
  private View rightTextView;

  public ReservationStationActivity_ViewBinding(ReservationStationActivity target) {
    // Searches from the window decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationStationActivity_ViewBinding(final ReservationStationActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing view throws IllegalStateException with this description instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.ib_title_reservation_serviceprovider_back, "field 'ibTitleReservationServiceproviderBack' and method 'onClick'");
    target.ibTitleReservationServiceproviderBack = Utils.castView(view, R.id.ib_title_reservation_serviceprovider_back, "field 'ibTitleReservationServiceproviderBack'", ImageButton.class);
    backButtonView = view;
    // Both clickable views forward to the same onClick, which switches on the view id; the
    // debouncing listener drops rapid repeat taps before ClickUtil's own check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_reservation_serviceprovider_right, "field 'tvTitleReservationServiceproviderRight' and method 'onClick'");
    target.tvTitleReservationServiceproviderRight = Utils.castView(view, R.id.tv_title_reservation_serviceprovider_right, "field 'tvTitleReservationServiceproviderRight'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The map, list and drag layout get no listeners, so unbind only sets them to null.
    target.mapReservationServiceprovider = Utils.findRequiredViewAsType(source, R.id.map_reservation_serviceprovider, "field 'mapReservationServiceprovider'", MainMapView.class);
    target.lvReservationServiceprovider = Utils.findRequiredViewAsType(source, R.id.lv_reservation_serviceprovider, "field 'lvReservationServiceprovider'", ListView.class);
    target.dlReservationServiceprovider = Utils.findRequiredViewAsType(source, R.id.dl_reservation_serviceprovider, "field 'dlReservationServiceprovider'", DragLayout.class);
  }

  @Override
  public void unbind() {
    ReservationStationActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibTitleReservationServiceproviderBack = null;
    target.tvTitleReservationServiceproviderRight = null;
    target.mapReservationServiceprovider = null;
    target.lvReservationServiceprovider = null;
    target.dlReservationServiceprovider = null;

    // Detaching the listeners removes the views' hold on the activity through the anonymous
    // listener objects.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
