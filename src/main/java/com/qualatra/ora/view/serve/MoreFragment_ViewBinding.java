/*
 * Binds the views of MoreFragment's layout by id into the fragment's fields and sends every
 * clickable entry to the fragment's single onClick(View), which can tell them apart by view id.
 * The constructor looks up each view, casts it into the target field where there is one, and
 * attaches a debouncing click listener. It also remembers each clicked view in a private field of
 * its own. unbind() later uses those fields to detach the listeners and clears the fragment's
 * fields. The two calls must happen in that order, and only once each.
 */
package com.qualatra.ora.view.serve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Hand-written in the shape of ButterKnife 8 generated code: binds MoreFragment's
 * views by id and routes their clicks.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by the first unbind(), and that null is what makes
   * a second unbind() fail.
   */
  private MoreFragment target;

  /**
   * Each view* field holds a view that got a click listener, so unbind() can remove it. There are
   * eleven of them, and three (maintenance button, renew, recorder) back no field on the fragment.
   */
  private View viewLnlFittings;

  private View viewLnlDashboard;

  private View viewLnlSpecification;

  private View viewLnlMaintain;

  private View viewLnlShop;

  private View viewLnlReservation;

  private View viewServiceMenuBtnMaintenance;

  private View viewLnlElecfence;

  private View viewLnlCharge;

  private View viewLlRenew;

  private View viewIdRecoder;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // ibBack gets only a field, no listener. findRequiredViewAsType throws IllegalStateException
    // naming the field if the id is missing or the view is not an ImageButton.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_activity_more_back, "field 'ibBack'", ImageButton.class);
    // The description string goes into the exception message when the view is not found, so a
    // layout change that drops an id fails here with the field named.
    view = Utils.findRequiredView(source, R.id.lnl_fittings, "field 'lnlFittings' and method 'onClick'");
    target.lnlFittings = Utils.castView(view, R.id.lnl_fittings, "field 'lnlFittings'", LinearLayout.class);
    viewLnlFittings = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable runs on the
    // main thread, so a double tap calls onClick once.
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
    view = Utils.findRequiredView(source, R.id.lnl_specification, "field 'lnlSpecification' and method 'onClick'");
    target.lnlSpecification = Utils.castView(view, R.id.lnl_specification, "field 'lnlSpecification'", LinearLayout.class);
    viewLnlSpecification = view;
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
    view = Utils.findRequiredView(source, R.id.lnl_shop, "field 'lnlShop' and method 'onClick'");
    target.lnlShop = Utils.castView(view, R.id.lnl_shop, "field 'lnlShop'", LinearLayout.class);
    viewLnlShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_reservation, "field 'lnlReservation' and method 'onClick'");
    target.lnlReservation = Utils.castView(view, R.id.lnl_reservation, "field 'lnlReservation'", LinearLayout.class);
    viewLnlReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_elecfence, "field 'lnlElecfence' and method 'onClick'");
    target.lnlElecfence = Utils.castView(view, R.id.lnl_elecfence, "field 'lnlElecfence'", LinearLayout.class);
    viewLnlElecfence = view;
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
    // idRecoderIcon is bound as a field only; clicks on the recorder entry come through id_recoder
    // below.
    target.idRecoderIcon = Utils.findRequiredViewAsType(source, R.id.id_recoder_icon, "field 'idRecoderIcon'", LinearLayout.class);
    // Bound for its click alone: the fragment has no field for this button, so only a listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.service_menu_btn_maintenance, "method 'onClick'");
    viewServiceMenuBtnMaintenance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_renew, "method 'onClick'");
    viewLlRenew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recoder, "method 'onClick'");
    viewIdRecoder = view;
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
    // Copy to a local and null the field before clearing, so any later call sees null and throws
    // instead of touching views again.
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's references lets its destroyed view hierarchy be collected while the
    // fragment object lives on.
    target.ibBack = null;
    target.lnlFittings = null;
    target.lnlDashboard = null;
    target.lnlSpecification = null;
    target.lnlMaintain = null;
    target.lnlShop = null;
    target.lnlReservation = null;
    target.lnlElecfence = null;
    target.lnlCharge = null;
    target.idRecoderIcon = null;

    // Each view's listener is removed before the reference is dropped, because the listener's
    // anonymous class holds the fragment.
    viewLnlFittings.setOnClickListener(null);
    viewLnlFittings = null;
    viewLnlDashboard.setOnClickListener(null);
    viewLnlDashboard = null;
    viewLnlSpecification.setOnClickListener(null);
    viewLnlSpecification = null;
    viewLnlMaintain.setOnClickListener(null);
    viewLnlMaintain = null;
    viewLnlShop.setOnClickListener(null);
    viewLnlShop = null;
    viewLnlReservation.setOnClickListener(null);
    viewLnlReservation = null;
    viewServiceMenuBtnMaintenance.setOnClickListener(null);
    viewServiceMenuBtnMaintenance = null;
    viewLnlElecfence.setOnClickListener(null);
    viewLnlElecfence = null;
    viewLnlCharge.setOnClickListener(null);
    viewLnlCharge = null;
    viewLlRenew.setOnClickListener(null);
    viewLlRenew = null;
    viewIdRecoder.setOnClickListener(null);
    viewIdRecoder = null;
  }
}
