/*
 * ButterKnife view binding for CarAddByVinNoActivity; it matches the engine-number screen's
 * binding because both screens use the same layout ids. The constructor finds the five views,
 * assigns them to the activity and attaches debounced listeners that pass back and next clicks to
 * the activity's onClick. unbind reverses each of these steps.
 */
package com.qualatra.ora.view.mine.vehicle.normalcar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomEditText;

public class CarAddByVinNoActivity_ViewBinding implements Unbinder {
  private CarAddByVinNoActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two buttons.
   */
  private View viewBack;

  private View viewNext;

  public CarAddByVinNoActivity_ViewBinding(CarAddByVinNoActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CarAddByVinNoActivity_ViewBinding(final CarAddByVinNoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; castView then checks that the found view is an
    // ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_addcar_byvin_back, "field 'btnActivityModifyAddcarByvinBack' and method 'onClick'");
    target.btnActivityModifyAddcarByvinBack = Utils.castView(view, R.id.btn_activity_modify_addcar_byvin_back, "field 'btnActivityModifyAddcarByvinBack'", ImageButton.class);
    viewBack = view;
    // Debouncing drops a repeated tap that lands before the previous click has been handled; each
    // accepted click goes to onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActivityModifyAddcarByvin = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_addcar_byvin, "field 'etActivityModifyAddcarByvin'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_addcar_byvin_next, "field 'btnActivityModifyAddcarByvinNext' and method 'onClick'");
    target.btnActivityModifyAddcarByvinNext = Utils.castView(view, R.id.btn_activity_modify_addcar_byvin_next, "field 'btnActivityModifyAddcarByvinNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllTitleAddcarByvin = Utils.findRequiredViewAsType(source, R.id.rll_title_addcar_byvin, "field 'rllTitleAddcarByvin'", RelativeLayout.class);
    target.etActivityModifyAddcarByengin = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_addcar_byengin, "field 'etActivityModifyAddcarByengin'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    CarAddByVinNoActivity target = this.target;
    // Rejects a second unbind because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyAddcarByvinBack = null;
    target.etActivityModifyAddcarByvin = null;
    target.btnActivityModifyAddcarByvinNext = null;
    target.rllTitleAddcarByvin = null;
    target.etActivityModifyAddcarByengin = null;

    // Listeners are removed after the fields are nulled, which releases their captured reference
    // to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
