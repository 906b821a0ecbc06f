/*
 * Binds the title, search button, device list and search label of BluetoothSearchActivity, and
 * clears all four on unbind, which throws if called twice.
 */
package com.qualatra.ora.view.haval;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class BluetoothSearchActivity_ViewBinding implements Unbinder {
  private BluetoothSearchActivity target;

  public BluetoothSearchActivity_ViewBinding(BluetoothSearchActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothSearchActivity_ViewBinding(BluetoothSearchActivity target, View source) {
    this.target = target;

    // The title uses the same id, custom_bluetooth_search, as BluetoothHelpActivity's binding, so
    // both layouts must define it as a CustomTitleView.
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_bluetooth_search, "field 'customTitleView'", CustomTitleView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search_ble_device_ib, "field 'btnSearch'", ImageButton.class);
    target.lvDevice = Utils.findRequiredViewAsType(source, R.id.lv_bluetooth_device, "field 'lvDevice'", ListView.class);
    // tvSearch comes from btn_search_ble_device_tv, an id next to the button's
    // btn_search_ble_device_ib, and it must resolve to a TextView.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.btn_search_ble_device_tv, "field 'tvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.btnSearch = null;
    target.lvDevice = null;
    target.tvSearch = null;
  }
}
