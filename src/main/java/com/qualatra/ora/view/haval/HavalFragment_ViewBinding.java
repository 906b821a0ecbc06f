/*
 * Wires four views of the fragment's layout into fields of HavalFragment and clears them again.
 * The constructor looks up each id under the given root view and casts the view to the field's
 * type, failing if a view is absent or has another type. unbind nulls the same four fields, so the
 * binding is single-use: the constructor runs first and unbind runs once.
 */
package com.qualatra.ora.view.haval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.ControlScrollViewPager;
import com.qualatra.ora.view.widget.CustomHavalFloatView;
import com.qualatra.ora.view.widget.CustomHavalTabView;
import com.qualatra.ora.view.widget.NoNetworkHintView;

public class HavalFragment_ViewBinding implements Unbinder {
  private HavalFragment target;

  public HavalFragment_ViewBinding(HavalFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ControlScrollViewPager.class);
    target.customHavalTabView = Utils.findRequiredViewAsType(source, R.id.custom_haval_tab_view, "field 'customHavalTabView'", CustomHavalTabView.class);
    target.customHavalFloatView = Utils.findRequiredViewAsType(source, R.id.custom_float_view, "field 'customHavalFloatView'", CustomHavalFloatView.class);
    target.noNetworkHintView = Utils.findRequiredViewAsType(source, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
  }

  @Override
  public void unbind() {
    HavalFragment target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.customHavalTabView = null;
    target.customHavalFloatView = null;
    target.noNetworkHintView = null;
  }
}
