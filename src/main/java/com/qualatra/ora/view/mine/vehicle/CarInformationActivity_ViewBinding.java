/*
 * Binds the car-information screen's views into fields of CarInformationActivity and routes taps
 * on seven of them to that activity's single onClick method. The constructor finds every view by
 * id under a root view, casts it to the field's declared type and stores it on the activity; the
 * seven tappable views are also kept here. unbind reverses the work: it nulls every field it set
 * and detaches the seven click listeners. The constructor must run before the activity touches any
 * of these fields, and unbind may run only once per binding.
 */
package com.qualatra.ora.view.mine.vehicle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

/**
 * Holds the activity plus one reference per tappable view, so that unbind can detach listeners
 * without searching the view tree again.
 */
public class CarInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings are already
   * gone.
   */
  private CarInformationActivity target;

  /**
   * Each of the seven View fields below keeps the exact view that received a listener, and unbind
   * detaches listeners from these.
   */
  private View viewBack;

  private View viewCarNumber;

  private View viewTService;

  private View viewEcallService;

  private View viewBlekey;

  private View viewShare;

  private View viewCarrecord;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's inflated layout by the time this runs.
   */
  public CarInformationActivity_ViewBinding(CarInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view by id under source; if an id is missing or the view has the wrong type, the
   * ButterKnife lookup throws, and its message includes the quoted description string.
   */
  public CarInformationActivity_ViewBinding(final CarInformationActivity target, View source) {
    this.target = target;

    // The field name and id prefix differ here, and a mistake in either one only shows up at run
    // time through the lookup error.
    target.rllActivityCarInformation = Utils.findRequiredViewAsType(source, R.id.lnl_activity_car_information, "field 'rllActivityCarInformation'", RelativeLayout.class);
    View view;
    // For tappable views the lookup and the cast are two separate steps, so that the raw View can
    // be kept and given a listener.
    view = Utils.findRequiredView(source, R.id.ib_activity_information_car_back, "field 'ibActivityInformationCarBack' and method 'onClick'");
    target.ibActivityInformationCarBack = Utils.castView(view, R.id.ib_activity_information_car_back, "field 'ibActivityInformationCarBack'", ImageButton.class);
    // Without this reference unbind could not remove the listener, and the activity would stay
    // reachable through it.
    viewBack = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive before the next frame; all
    // seven listeners send the tapped view to target.onClick, which has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvActivityInformationCarModel = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_model, "field 'tvActivityInformationCarModel'", TextView.class);
    target.rllActivityInformationCarModel = Utils.findRequiredViewAsType(source, R.id.rll_activity_information_car_model, "field 'rllActivityInformationCarModel'", RelativeLayout.class);
    target.tvActivityInformationCarChassis = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_chassis, "field 'tvActivityInformationCarChassis'", TextView.class);
    target.rllActivityInformationCarChassis = Utils.findRequiredViewAsType(source, R.id.rll_activity_information_car_chassis, "field 'rllActivityInformationCarChassis'", RelativeLayout.class);
    target.tvActivityInformationCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_number, "field 'tvActivityInformationCarNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_information_car_number, "field 'rllActivityInformationCarNumber' and method 'onClick'");
    target.rllActivityInformationCarNumber = Utils.castView(view, R.id.rll_activity_information_car_number, "field 'rllActivityInformationCarNumber'", RelativeLayout.class);
    viewCarNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcyActivityInformationCarList = Utils.findRequiredViewAsType(source, R.id.rcy_activity_information_car_list, "field 'rcyActivityInformationCarList'", RecyclerView.class);
    target.llActivityInformationCarManagerEnginenum = Utils.findRequiredViewAsType(source, R.id.ll_activity_information_car_manager_enginenum, "field 'llActivityInformationCarManagerEnginenum'", LinearLayout.class);
    target.tvActivityInformationCarManagerEnginenum = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_manager_enginenum, "field 'tvActivityInformationCarManagerEnginenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_t_service, "field 'rllTService' and method 'onClick'");
    target.rllTService = Utils.castView(view, R.id.rll_t_service, "field 'rllTService'", RelativeLayout.class);
    viewTService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_ecall_service, "field 'rllEcallService' and method 'onClick'");
    target.rllEcallService = Utils.castView(view, R.id.rll_ecall_service, "field 'rllEcallService'", RelativeLayout.class);
    viewEcallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTService = Utils.findRequiredViewAsType(source, R.id.tv_t_service, "field 'tvTService'", TextView.class);
    target.tvEService = Utils.findRequiredViewAsType(source, R.id.tv_ecall_service, "field 'tvEService'", TextView.class);
    target.tvActivityInformationCarManagerBlekey = Utils.findRequiredViewAsType(source, R.id.tv_activity_information_car_manager_blekey, "field 'tvActivityInformationCarManagerBlekey'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rll_activity_information_car_manager_blekey, "field 'rllActivityInformationCarManagerBlekey' and method 'onClick'");
    target.rllActivityInformationCarManagerBlekey = Utils.castView(view, R.id.rll_activity_information_car_manager_blekey, "field 'rllActivityInformationCarManagerBlekey'", RelativeLayout.class);
    viewBlekey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_activity_information_car_manager_share, "field 'rllActivityInformationCarManagerShare' and method 'onClick'");
    target.rllActivityInformationCarManagerShare = Utils.castView(view, R.id.rll_activity_information_car_manager_share, "field 'rllActivityInformationCarManagerShare'", RelativeLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_activity_information_car_manager_carrecord, "field 'rllActivityInformationCarManagerCarrecord' and method 'onClick'");
    target.rllActivityInformationCarManagerCarrecord = Utils.castView(view, R.id.rll_activity_information_car_manager_carrecord, "field 'rllActivityInformationCarManagerCarrecord'", RelativeLayout.class);
    viewCarrecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The no-car container is bound as a RelativeLayout and the has-car container as a
    // LinearLayout, so the layout file must declare these types for the cast to succeed.
    target.llyActivityInformationCarNocar = Utils.findRequiredViewAsType(source, R.id.lly_activity_information_car_nocar, "field 'llyActivityInformationCarNocar'", RelativeLayout.class);
    target.llyActivityInformationCarHascar = Utils.findRequiredViewAsType(source, R.id.lly_activity_information_car_hascar, "field 'llyActivityInformationCarHascar'", LinearLayout.class);
    target.ivActivityInformationCarNumber = Utils.findRequiredViewAsType(source, R.id.iv_activity_information_car_number, "field 'ivActivityInformationCarNumber'", ImageView.class);
    target.llTService = Utils.findRequiredViewAsType(source, R.id.ll_t_service, "field 'llTService'", LinearLayout.class);
    target.llActivityInformationCarManagerLine = Utils.findRequiredViewAsType(source, R.id.ll_activity_information_car_manager_line, "field 'llActivityInformationCarManagerLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local variable so the fields can still be cleared after this.target is nulled.
    CarInformationActivity target = this.target;
    // A second call to unbind fails at this point instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be collected even if the activity object outlives its
    // layout; any later use of them in the activity will throw a NullPointerException.
    target.rllActivityCarInformation = null;
    target.ibActivityInformationCarBack = null;
    target.tvActivityInformationCarModel = null;
    target.rllActivityInformationCarModel = null;
    target.tvActivityInformationCarChassis = null;
    target.rllActivityInformationCarChassis = null;
    target.tvActivityInformationCarNumber = null;
    target.rllActivityInformationCarNumber = null;
    target.rcyActivityInformationCarList = null;
    target.llActivityInformationCarManagerEnginenum = null;
    target.tvActivityInformationCarManagerEnginenum = null;
    target.rllTService = null;
    target.rllEcallService = null;
    target.tvTService = null;
    target.tvEService = null;
    target.tvActivityInformationCarManagerBlekey = null;
    target.rllActivityInformationCarManagerBlekey = null;
    target.rllActivityInformationCarManagerShare = null;
    target.rllActivityInformationCarManagerCarrecord = null;
    target.llyActivityInformationCarNocar = null;
    target.llyActivityInformationCarHascar = null;
    target.ivActivityInformationCarNumber = null;
    target.llTService = null;
    target.llActivityInformationCarManagerLine = null;

    // Detaches each stored view's listener before dropping it, because the anonymous listeners
    // keep a reference to the target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCarNumber.setOnClickListener(null);
    viewCarNumber = null;
    viewTService.setOnClickListener(null);
    viewTService = null;
    viewEcallService.setOnClickListener(null);
    viewEcallService = null;
    viewBlekey.setOnClickListener(null);
    viewBlekey = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCarrecord.setOnClickListener(null);
    viewCarrecord = null;
  }
}
