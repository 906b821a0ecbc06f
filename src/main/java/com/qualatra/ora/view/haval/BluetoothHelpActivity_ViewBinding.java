/*
 * Binds the one title view of BluetoothHelpActivity and clears it on unbind; unbind throws if it
 * is called a second time.
 */
package com.qualatra.ora.view.haval;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class BluetoothHelpActivity_ViewBinding implements Unbinder {
  private BluetoothHelpActivity target;

  public BluetoothHelpActivity_ViewBinding(BluetoothHelpActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothHelpActivity_ViewBinding(BluetoothHelpActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_bluetooth_search, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    BluetoothHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
  }
}
