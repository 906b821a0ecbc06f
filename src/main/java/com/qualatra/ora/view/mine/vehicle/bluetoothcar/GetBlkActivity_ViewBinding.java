/*
 * ButterKnife view binding for GetBlkActivity: the constructor looks up the five required views by
 * id and stores them in the activity's fields, and unbind clears them again.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class GetBlkActivity_ViewBinding implements Unbinder {
  private GetBlkActivity target;

  public GetBlkActivity_ViewBinding(GetBlkActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GetBlkActivity_ViewBinding(GetBlkActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.rllGetKey = Utils.findRequiredViewAsType(source, R.id.rll_get_key, "field 'rllGetKey'", RelativeLayout.class);
    target.rllFail = Utils.findRequiredViewAsType(source, R.id.rll_fail, "field 'rllFail'", RelativeLayout.class);
    target.rllSuccess = Utils.findRequiredViewAsType(source, R.id.rll_success, "field 'rllSuccess'", RelativeLayout.class);
    target.btnReGetKey = Utils.findRequiredViewAsType(source, R.id.btn_re_get_key, "field 'btnReGetKey'", Button.class);
    target.btnUse = Utils.findRequiredViewAsType(source, R.id.btn_use, "field 'btnUse'", Button.class);
  }

  @Override
  public void unbind() {
    GetBlkActivity target = this.target;
    // A second unbind fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rllGetKey = null;
    target.rllFail = null;
    target.rllSuccess = null;
    target.btnReGetKey = null;
    target.btnUse = null;
  }
}
