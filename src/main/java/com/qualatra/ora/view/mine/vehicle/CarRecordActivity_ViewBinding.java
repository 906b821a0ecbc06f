/*
 * Binds CarRecordActivity's title bar, empty-state layout, record list and filter label into its
 * fields. It also wires the filter row so that taps reach the activity's onClick, which opens the
 * owner filter. unbind clears all five fields and detaches that listener, and it may be called
 * only once.
 */
package com.qualatra.ora.view.mine.vehicle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;
import com.qualatra.ora.view.widget.pulltorefreshandloadview.XListView;

public class CarRecordActivity_ViewBinding implements Unbinder {
  private CarRecordActivity target;

  /**
   * Keeps the filter row so that unbind can remove its listener.
   */
  private View viewRecordRl;

  public CarRecordActivity_ViewBinding(CarRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarRecordActivity_ViewBinding(final CarRecordActivity target, View source) {
    this.target = target;

    target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", CustomTitleView.class);
    target.llyCarRecordNodata = Utils.findRequiredViewAsType(source, R.id.lly_car_record_nodata, "field 'llyCarRecordNodata'", LinearLayout.class);
    target.xlvCarRecordData = Utils.findRequiredViewAsType(source, R.id.xlv_car_record_data, "field 'xlvCarRecordData'", XListView.class);
    target.dropdownlistShareViewStatusTv = Utils.findRequiredViewAsType(source, R.id.dropdownlist_share_view_status_tv, "field 'dropdownlistShareViewStatusTv'", TextView.class);
    View view;
    // Missing ids or wrong view types throw during the lookup, so the layout must declare all five
    // views.
    view = Utils.findRequiredView(source, R.id.dropdownlist_record_view_rl, "field 'dropdownlistRecordViewRl' and method 'onClick'");
    target.dropdownlistRecordViewRl = Utils.castView(view, R.id.dropdownlist_record_view_rl, "field 'dropdownlistRecordViewRl'", RelativeLayout.class);
    viewRecordRl = view;
    // Debounced taps send the row itself to onClick, which matches it against
    // dropdownlist_record_view_rl.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarRecordActivity target = this.target;
    // A second unbind fails at this point instead of dereferencing the already-cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitle = null;
    target.llyCarRecordNodata = null;
    target.xlvCarRecordData = null;
    target.dropdownlistShareViewStatusTv = null;
    target.dropdownlistRecordViewRl = null;

    viewRecordRl.setOnClickListener(null);
    viewRecordRl = null;
  }
}
