/*
 * Looks up the six view fields of ModifyEmergencyActivity by resource id and clears them again on
 * unbind. findRequiredViewAsType fails when an id is missing from the layout or the view has a
 * different type, and its message names the field. No click listeners are attached here, because
 * the activity registers its own in initView.
 */
package com.qualatra.ora.view.mine.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.EmergencyPhoneEditText;

public class ModifyEmergencyActivity_ViewBinding implements Unbinder {
  private ModifyEmergencyActivity target;

  public ModifyEmergencyActivity_ViewBinding(ModifyEmergencyActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyEmergencyActivity_ViewBinding(ModifyEmergencyActivity target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_activity_modify_emergency_back, "field 'ibBack'", ImageButton.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_emergency_save, "field 'btnSave'", Button.class);
    target.etEmergencyName = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_emergency_name, "field 'etEmergencyName'", EmergencyPhoneEditText.class);
    target.etEmergencyPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_modify_emergency_phone, "field 'etEmergencyPhone'", EmergencyPhoneEditText.class);
    target.rllModifyEmergency = Utils.findRequiredViewAsType(source, R.id.rll_modify_emergency, "field 'rllModifyEmergency'", RelativeLayout.class);
    target.tvActivityModifyEmergencyHint = Utils.findRequiredViewAsType(source, R.id.tv_activity_modify_emergency_hint, "field 'tvActivityModifyEmergencyHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyEmergencyActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.btnSave = null;
    target.etEmergencyName = null;
    target.etEmergencyPhone = null;
    target.rllModifyEmergency = null;
    target.tvActivityModifyEmergencyHint = null;
  }
}
