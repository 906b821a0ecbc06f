/*
 * Binds DiagnoseListActivity's back button and its list and empty-state image views, and routes
 * back-button clicks to the activity's onClick through a DebouncingOnClickListener. The
 * one-argument constructor uses the window's decor view as the search root. unbind nulls the
 * fields, detaches the click listener, and throws if called a second time.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class DiagnoseListActivity_ViewBinding implements Unbinder {
  private DiagnoseListActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been nulled.
   */
  private View ibActivityDiagnoseListBackView;

  public DiagnoseListActivity_ViewBinding(DiagnoseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiagnoseListActivity_ViewBinding(final DiagnoseListActivity target, View source) {
    this.target = target;

    View view;
    // The failure message names both the field and the onClick method, because this view serves
    // both.
    view = Utils.findRequiredView(source, R.id.ib_activity_diagnose_list_back, "field 'ibActivityDiagnoseListBack' and method 'onClick'");
    target.ibActivityDiagnoseListBack = Utils.castView(view, R.id.ib_activity_diagnose_list_back, "field 'ibActivityDiagnoseListBack'", ImageButton.class);
    ibActivityDiagnoseListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.recyclerViewDiagnoseList = Utils.findRequiredViewAsType(source, R.id.recyclerView_diagnose_list, "field 'recyclerViewDiagnoseList'", RecyclerView.class);
    target.ivActivityDiagnoseList = Utils.findRequiredViewAsType(source, R.id.iv_activity_diagnose_list, "field 'ivActivityDiagnoseList'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiagnoseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibActivityDiagnoseListBack = null;
    target.recyclerViewDiagnoseList = null;
    target.ivActivityDiagnoseList = null;

    // Detaches the listener so the view no longer refers back to the activity.
    ibActivityDiagnoseListBackView.setOnClickListener(null);
    ibActivityDiagnoseListBackView = null;
  }
}
