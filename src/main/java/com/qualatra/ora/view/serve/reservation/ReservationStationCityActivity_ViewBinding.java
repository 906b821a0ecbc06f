/*
 * Connects the city screen's six view fields to views found by id and clears them again. The
 * one-argument constructor searches the window's decor view, and the other searches a given view.
 * Each lookup throws if its id is missing or the view has another type, and the quoted field name
 * goes into the message.
 */
package com.qualatra.ora.view.serve.reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ReservationStationCityActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  private ReservationStationCityActivity target;

  public ReservationStationCityActivity_ViewBinding(ReservationStationCityActivity target) {
    // Uses the whole window as the search root, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationStationCityActivity_ViewBinding(ReservationStationCityActivity target,
      View source) {
    this.target = target;

    target.customTitleReservationServiceproviderCity = Utils.findRequiredViewAsType(source, R.id.custom_title_reservation_serviceprovider_city, "field 'customTitleReservationServiceproviderCity'", CustomTitleView.class);
    target.rllReservationServiceproviderCitySerchKeywordDel = Utils.findRequiredViewAsType(source, R.id.rll_reservation_serviceprovider_city_serch_keyword_del, "field 'rllReservationServiceproviderCitySerchKeywordDel'", RelativeLayout.class);
    target.etReservationServiceproviderCitySerch = Utils.findRequiredViewAsType(source, R.id.et_reservation_serviceprovider_city_serch, "field 'etReservationServiceproviderCitySerch'", EditText.class);
    target.tvReservationServiceproviderCitySelectWord = Utils.findRequiredViewAsType(source, R.id.tv_reservation_serviceprovider_city_select_word, "field 'tvReservationServiceproviderCitySelectWord'", TextView.class);
    target.lvReservationServiceproviderCityList = Utils.findRequiredViewAsType(source, R.id.lv_reservation_serviceprovider_city_list, "field 'lvReservationServiceproviderCityList'", ListView.class);
    target.sbReservationServiceproviderCitySidebar = Utils.findRequiredViewAsType(source, R.id.sb_reservation_serviceprovider_city_sidebar, "field 'sbReservationServiceproviderCitySidebar'", SideBar.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws IllegalStateException.
   * Afterwards every bound field of the activity is null.
   */
  @Override
  public void unbind() {
    ReservationStationCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleReservationServiceproviderCity = null;
    target.rllReservationServiceproviderCitySerchKeywordDel = null;
    target.etReservationServiceproviderCitySerch = null;
    target.tvReservationServiceproviderCitySelectWord = null;
    target.lvReservationServiceproviderCityList = null;
    target.sbReservationServiceproviderCitySidebar = null;
  }
}
