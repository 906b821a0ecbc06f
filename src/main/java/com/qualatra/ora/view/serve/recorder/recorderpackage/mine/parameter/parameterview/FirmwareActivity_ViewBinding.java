/*
 * Connects FirmwareActivity to its layout. Seven views are found by id and stored in the
 * activity's fields, and the update text also gets a debouncing click listener that calls the
 * activity's no-argument onViewClicked(). unbind() nulls those seven fields, detaches that one
 * listener and marks itself done, so a second call throws IllegalStateException.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class FirmwareActivity_ViewBinding implements Unbinder {
  private FirmwareActivity target;

  /**
   * Kept only so unbind() can remove the listener set on the update text.
   */
  private View greenUpdateTextView;

  public FirmwareActivity_ViewBinding(FirmwareActivity target) {
    // Binds against the decor view, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FirmwareActivity_ViewBinding(final FirmwareActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleVehicledesc = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class);
    target.idFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.id_firmware_version, "field 'idFirmwareVersion'", TextView.class);
    target.idFirmwareDate = Utils.findRequiredViewAsType(source, R.id.id_firmware_date, "field 'idFirmwareDate'", TextView.class);
    target.idFirmwareGrayVersionText = Utils.findRequiredViewAsType(source, R.id.id_firmware_gray_version_text, "field 'idFirmwareGrayVersionText'", TextView.class);
    target.idFirmwareGrayDateText = Utils.findRequiredViewAsType(source, R.id.id_firmware_gray_date_text, "field 'idFirmwareGrayDateText'", TextView.class);
    // Found first as a plain View so one reference can both be cast into the field and take the
    // listener. The description names both field and method for the exception thrown if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.id_firmware_green_update_text, "field 'idFirmwareGreenUpdateText' and method 'onViewClicked'");
    target.idFirmwareGreenUpdateText = Utils.castView(view, R.id.id_firmware_green_update_text, "field 'idFirmwareGreenUpdateText'", TextView.class);
    greenUpdateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on because the activity's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.idFirmwareCurrentisnew = Utils.findRequiredViewAsType(source, R.id.id_firmware_currentisnew, "field 'idFirmwareCurrentisnew'", TextView.class);
  }

  @Override
  public void unbind() {
    FirmwareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleVehicledesc = null;
    target.idFirmwareVersion = null;
    target.idFirmwareDate = null;
    target.idFirmwareGrayVersionText = null;
    target.idFirmwareGrayDateText = null;
    target.idFirmwareGreenUpdateText = null;
    target.idFirmwareCurrentisnew = null;

    greenUpdateTextView.setOnClickListener(null);
    greenUpdateTextView = null;
  }
}
