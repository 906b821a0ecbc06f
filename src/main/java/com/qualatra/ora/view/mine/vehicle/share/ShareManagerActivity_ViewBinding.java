/*
 * Binds ShareManagerActivity's view fields to views found under a root view and routes clicks on
 * the dropdown row to the activity's onClick. The constructor fills every field; unbind must be
 * called once afterwards to clear them and detach the click listener.
 */
package com.qualatra.ora.view.mine.vehicle.share;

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

public class ShareManagerActivity_ViewBinding implements Unbinder {
  private ShareManagerActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after
   * the target's references are cleared.
   */
  private View dropdownlistShareViewLlView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set; the required
   * lookups throw when an id is not found.
   */
  public ShareManagerActivity_ViewBinding(ShareManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareManagerActivity_ViewBinding(final ShareManagerActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.xlv_share_data, "field 'lvData'", XListView.class);
    target.llyShareNodata = Utils.findRequiredViewAsType(source, R.id.lly_share_nodata, "field 'llyShareNodata'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dropdownlist_share_view_ll, "field 'dropdownlistShareViewLl' and method 'onClick'");
    target.dropdownlistShareViewLl = Utils.castView(view, R.id.dropdownlist_share_view_ll, "field 'dropdownlistShareViewLl'", RelativeLayout.class);
    dropdownlistShareViewLlView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.dropdownlistShareViewStatusTv = Utils.findRequiredViewAsType(source, R.id.dropdownlist_share_view_status_tv, "field 'dropdownlistShareViewStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareManagerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.lvData = null;
    target.llyShareNodata = null;
    target.dropdownlistShareViewLl = null;
    target.dropdownlistShareViewStatusTv = null;

    dropdownlistShareViewLlView.setOnClickListener(null);
    dropdownlistShareViewLlView = null;
  }
}
