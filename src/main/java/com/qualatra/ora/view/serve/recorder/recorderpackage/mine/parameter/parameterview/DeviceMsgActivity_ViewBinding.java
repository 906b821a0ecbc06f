/*
 * Fills DeviceMsgActivity's title bar and two version text views from the inflated layout, and
 * clears them again in unbind(). No click listeners are installed, so unbind() only nulls fields;
 * calling it twice throws IllegalStateException.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class DeviceMsgActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); it serves as the already-unbound marker.
   */
  private DeviceMsgActivity target;

  public DeviceMsgActivity_ViewBinding(DeviceMsgActivity target) {
    // Uses the decor view, so the content view must already be set; a missing id makes
    // findRequiredViewAsType throw an exception that names the field.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMsgActivity_ViewBinding(DeviceMsgActivity target, View source) {
    this.target = target;

    target.customTitleVehicledesc = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class);
    target.idDevicemsgYingjianText = Utils.findRequiredViewAsType(source, R.id.id_devicemsg_yingjian_text, "field 'idDevicemsgYingjianText'", TextView.class);
    target.idDevicemsgGujianText = Utils.findRequiredViewAsType(source, R.id.id_devicemsg_gujian_text, "field 'idDevicemsgGujianText'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleVehicledesc = null;
    target.idDevicemsgYingjianText = null;
    target.idDevicemsgGujianText = null;
  }
}
