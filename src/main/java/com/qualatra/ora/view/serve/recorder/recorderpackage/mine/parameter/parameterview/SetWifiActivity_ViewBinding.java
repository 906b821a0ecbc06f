/*
 * Looks up the four views of SetWifiActivity by layout id and stores them in its fields, then
 * clears those fields on unbind. The one-argument constructor searches the activity's whole window
 * decor view, while the two-argument form takes any root view. Each lookup is required, and the
 * quoted field name labels the error raised when an id is missing or its view has the wrong type.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class SetWifiActivity_ViewBinding implements Unbinder {
  private SetWifiActivity target;

  public SetWifiActivity_ViewBinding(SetWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetWifiActivity_ViewBinding(SetWifiActivity target, View source) {
    this.target = target;

    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.customTitle = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitle'", CustomTitleView.class);
    target.idWifiName = Utils.findRequiredViewAsType(source, R.id.id_wifi_name, "field 'idWifiName'", TextView.class);
    target.idWifiPassword = Utils.findRequiredViewAsType(source, R.id.id_wifi_password, "field 'idWifiPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    SetWifiActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.customTitle = null;
    target.idWifiName = null;
    target.idWifiPassword = null;
  }
}
