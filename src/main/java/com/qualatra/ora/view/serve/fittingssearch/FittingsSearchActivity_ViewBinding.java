/*
 * Connects FittingsSearchActivity to its layout when ButterKnife.bind runs. The constructor looks
 * up each view by ID, stores it in the activity's matching field, and attaches click listeners
 * that forward to the activity's onClick. The three clickable views are also kept here, so unbind
 * can detach their listeners and null every bound field. After unbind, this binding cannot be used
 * again.
 */
package com.qualatra.ora.view.serve.fittingssearch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.MaxLengthEditText;

public class FittingsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks a binding that has already been released.
   */
  private FittingsSearchActivity target;

  /**
   * Holds the dial-number view so unbind can remove its click listener.
   */
  private View view2131297609;

  /**
   * Holds the search-button layout so unbind can remove its click listener.
   */
  private View view2131297614;

  /**
   * Holds the vehicle-type row so unbind can remove its click listener; the activity has no field
   * for this view.
   */
  private View view2131297109;

  public FittingsSearchActivity_ViewBinding(FittingsSearchActivity target) {
    // Uses the window's decor view as the root, so every ID is looked up across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public FittingsSearchActivity_ViewBinding(final FittingsSearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, naming the quoted field, if the layout lacks the ID or
    // the view has another type.
    target.customTitleFittingSearch = Utils.findRequiredViewAsType(source, R.id.custom_title_fitting_search, "field 'customTitleFittingSearch'", CustomTitleView.class);
    target.tvFragmentServeFittingSearchVehicletype = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_fitting_search_vehicletype, "field 'tvFragmentServeFittingSearchVehicletype'", TextView.class);
    target.tvFragmentServeFittingSearchVehicletypeChangebtn = Utils.findRequiredViewAsType(source, R.id.tv_fragment_serve_fitting_search_vehicletype_changebtn, "field 'tvFragmentServeFittingSearchVehicletypeChangebtn'", TextView.class);
    target.serveFittingSearchDefaultLly = Utils.findRequiredViewAsType(source, R.id.serve_fitting_search_default_lly, "field 'serveFittingSearchDefaultLly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.serve_fitting_search_default_tel_tv, "field 'serveFittingSearchDefaultTelTv' and method 'onClick'");
    target.serveFittingSearchDefaultTelTv = Utils.castView(view, R.id.serve_fitting_search_default_tel_tv, "field 'serveFittingSearchDefaultTelTv'", TextView.class);
    view2131297609 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one has been handled, then
    // forwards to the activity's single onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.serveFittingSearchNodataLly = Utils.findRequiredViewAsType(source, R.id.serve_fitting_search_nodata_lly, "field 'serveFittingSearchNodataLly'", LinearLayout.class);
    target.serveFittingSearchResultLly = Utils.findRequiredViewAsType(source, R.id.serve_fitting_search_result_lly, "field 'serveFittingSearchResultLly'", LinearLayout.class);
    target.serveFittingSearchResultXlv = Utils.findRequiredViewAsType(source, R.id.serve_fitting_search_result_lv, "field 'serveFittingSearchResultXlv'", ListView.class);
    target.serveFittingSearchKeyEt = Utils.findRequiredViewAsType(source, R.id.serve_fitting_search_key_et, "field 'serveFittingSearchKeyEt'", MaxLengthEditText.class);
    view = Utils.findRequiredView(source, R.id.serve_fitting_search_rly, "field 'serveFittingSearchRly' and method 'onClick'");
    target.serveFittingSearchRly = Utils.castView(view, R.id.serve_fitting_search_rly, "field 'serveFittingSearchRly'", RelativeLayout.class);
    view2131297614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click; the activity keeps no field for this row.
    view = Utils.findRequiredView(source, R.id.ll_fragment_serve_fitting_search_vehicletype, "method 'onClick'");
    view2131297109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FittingsSearchActivity target = this.target;
    // A second unbind is refused with an exception rather than silently repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleFittingSearch = null;
    target.tvFragmentServeFittingSearchVehicletype = null;
    target.tvFragmentServeFittingSearchVehicletypeChangebtn = null;
    target.serveFittingSearchDefaultLly = null;
    target.serveFittingSearchDefaultTelTv = null;
    target.serveFittingSearchNodataLly = null;
    target.serveFittingSearchResultLly = null;
    target.serveFittingSearchResultXlv = null;
    target.serveFittingSearchKeyEt = null;
    target.serveFittingSearchRly = null;

    // Listeners are removed as well as fields nulled, so the views no longer hold a reference back
    // to the activity.
    view2131297609.setOnClickListener(null);
    view2131297609 = null;
    view2131297614.setOnClickListener(null);
    view2131297614 = null;
    view2131297109.setOnClickListener(null);
    view2131297109 = null;
  }
}
