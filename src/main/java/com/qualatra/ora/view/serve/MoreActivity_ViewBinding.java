/*
 * Finds eleven views of the more-services menu and stores them on the activity. Taps on the back
 * button and on the nine entry rows go to the activity's single onClick, which receives the tapped
 * view. The maintenance icon is only stored. unbind nulls all eleven fields and then detaches the
 * ten listeners through the binding's own view references.
 */
package com.qualatra.ora.view.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds MoreActivity's
 * views by id and routes their clicks.
 */
public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the guard in unbind relies on this to reject a second call.
   */
  private MoreActivity target;

  /**
   * One field per registered listener, ten in all. They let unbind detach each listener after the
   * activity's own fields have been nulled.
   */
  private View viewIbActivityMoreBack;

  private View viewLnlCharge;

  private View viewLnlBluetooth;

  private View viewLnlDashboard;

  private View viewLnlMaintain;

  private View viewLnlElecfence;

  private View viewLnlShop;

  private View viewLnlReservation;

  private View viewLnlFittings;

  private View viewLnlSpecification;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // The decor view is the search root, so this form works only after the activity has set its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id throws an
    // IllegalStateException saying which binding failed. castView also throws if the view is not
    // an ImageButton.
    view = Utils.findRequiredView(source, R.id.ib_activity_more_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_activity_more_back, "field 'ibBack'", ImageButton.class);
    viewIbActivityMoreBack = view;
    // All ten listeners forward the tapped view to the same onClick, so the activity branches on
    // its id. A new clickable entry needs its own view field here and its own detach in unbind.
    // The debouncing base class drops a click that arrives before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_charge, "field 'lnlCharge' and method 'onClick'");
    target.lnlCharge = Utils.castView(view, R.id.lnl_charge, "field 'lnlCharge'", LinearLayout.class);
    viewLnlCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_bluetooth, "field 'lnlBluetooth' and method 'onClick'");
    target.lnlBluetooth = Utils.castView(view, R.id.lnl_bluetooth, "field 'lnlBluetooth'", LinearLayout.class);
    viewLnlBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_dashboard, "field 'lnlDashboard' and method 'onClick'");
    target.lnlDashboard = Utils.castView(view, R.id.lnl_dashboard, "field 'lnlDashboard'", LinearLayout.class);
    viewLnlDashboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_maintain, "field 'lnlMaintain' and method 'onClick'");
    target.lnlMaintain = Utils.castView(view, R.id.lnl_maintain, "field 'lnlMaintain'", LinearLayout.class);
    viewLnlMaintain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a typed lookup: ivMaintenanceGuide gets no listener, so taps on it are not routed to
    // onClick here.
    target.ivMaintenanceGuide = Utils.findRequiredViewAsType(source, R.id.iv_maintain_icon, "field 'ivMaintenanceGuide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lnl_elecfence, "field 'lnlElecfence' and method 'onClick'");
    target.lnlElecfence = Utils.castView(view, R.id.lnl_elecfence, "field 'lnlElecfence'", LinearLayout.class);
    viewLnlElecfence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reservation is bound before shop, unlike the field order. The order matters only in that the
    // first missing id throws before any later lookups run.
    view = Utils.findRequiredView(source, R.id.lnl_reservation, "field 'lnlReservation' and method 'onClick'");
    target.lnlReservation = Utils.castView(view, R.id.lnl_reservation, "field 'lnlReservation'", LinearLayout.class);
    viewLnlReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_shop, "field 'lnlShop' and method 'onClick'");
    target.lnlShop = Utils.castView(view, R.id.lnl_shop, "field 'lnlShop'", LinearLayout.class);
    viewLnlShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_fittings, "field 'lnlFittings' and method 'onClick'");
    target.lnlFittings = Utils.castView(view, R.id.lnl_fittings, "field 'lnlFittings'", LinearLayout.class);
    viewLnlFittings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_specification, "field 'lnlSpecification' and method 'onClick'");
    target.lnlSpecification = Utils.castView(view, R.id.lnl_specification, "field 'lnlSpecification'", LinearLayout.class);
    viewLnlSpecification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // Turns a repeat unbind into an IllegalStateException instead of a null dereference further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first, so it no longer holds any of the eleven views.
    target.ibBack = null;
    target.lnlCharge = null;
    target.lnlBluetooth = null;
    target.lnlDashboard = null;
    target.lnlMaintain = null;
    target.ivMaintenanceGuide = null;
    target.lnlElecfence = null;
    target.lnlReservation = null;
    target.lnlShop = null;
    target.lnlFittings = null;
    target.lnlSpecification = null;

    // Detaching each listener drops the view's reference to the captured activity. Nulling the
    // field leaves the binding holding no views.
    viewIbActivityMoreBack.setOnClickListener(null);
    viewIbActivityMoreBack = null;
    viewLnlCharge.setOnClickListener(null);
    viewLnlCharge = null;
    viewLnlBluetooth.setOnClickListener(null);
    viewLnlBluetooth = null;
    viewLnlDashboard.setOnClickListener(null);
    viewLnlDashboard = null;
    viewLnlMaintain.setOnClickListener(null);
    viewLnlMaintain = null;
    viewLnlElecfence.setOnClickListener(null);
    viewLnlElecfence = null;
    viewLnlShop.setOnClickListener(null);
    viewLnlShop = null;
    viewLnlReservation.setOnClickListener(null);
    viewLnlReservation = null;
    viewLnlFittings.setOnClickListener(null);
    viewLnlFittings = null;
    viewLnlSpecification.setOnClickListener(null);
    viewLnlSpecification = null;
  }
}
