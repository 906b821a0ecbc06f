/*
 * ButterKnife view binding for CarAddByEngineNoActivity. It looks up five required views, stores
 * them in the activity's fields and makes the back and next buttons call the activity's onClick.
 * The two button views are also kept here, so unbind can remove their click listeners after it
 * nulls the fields.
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

public class CarAddByEngineNoActivity_ViewBinding implements Unbinder {
  private CarAddByEngineNoActivity target;

  /**
   * Held only so unbind can detach the listeners set on the back and next buttons.
   */
  private View viewBack;

  private View viewNext;

  public CarAddByEngineNoActivity_ViewBinding(CarAddByEngineNoActivity target) {
    // Without an explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CarAddByEngineNoActivity_ViewBinding(final CarAddByEngineNoActivity target, View source) {
    this.target = target;

    View view;
    // The button is found and cast in two steps because the same view also gets a click listener
    // below.
    view = Utils.findRequiredView(source, R.id.btn_activity_modify_addcar_byvin_back, "field 'btnActivityModifyAddcarByvinBack' and method 'onClick'");
    target.btnActivityModifyAddcarByvinBack = Utils.castView(view, R.id.btn_activity_modify_addcar_byvin_back, "field 'btnActivityModifyAddcarByvinBack'", ImageButton.class);
    viewBack = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled; the clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The VIN field is bound even though this screen hides it, because the shared layout requires
    // every listed id to exist.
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
    CarAddByEngineNoActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnActivityModifyAddcarByvinBack = null;
    target.etActivityModifyAddcarByvin = null;
    target.btnActivityModifyAddcarByvinNext = null;
    target.rllTitleAddcarByvin = null;
    target.etActivityModifyAddcarByengin = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
