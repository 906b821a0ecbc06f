/*
 * Fills the activity's title view and vehicle list fields by id under a root view, and nulls them
 * in unbind.
 */
package com.qualatra.ora.view.serve.vehicletype;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class VehicleTypeActivity_ViewBinding implements Unbinder {
  private VehicleTypeActivity target;

  public VehicleTypeActivity_ViewBinding(VehicleTypeActivity target) {
    // The decor view is used as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public VehicleTypeActivity_ViewBinding(VehicleTypeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view type differs from the field type.
    target.customTitleSelectCar = Utils.findRequiredViewAsType(source, R.id.custom_title_select_car, "field 'customTitleSelectCar'", CustomTitleView.class);
    target.lvVehicleType = Utils.findRequiredViewAsType(source, R.id.lv_vehicle_type, "field 'lvVehicleType'", ListView.class);
  }

  @Override
  public void unbind() {
    VehicleTypeActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleSelectCar = null;
    target.lvVehicleType = null;
  }
}
