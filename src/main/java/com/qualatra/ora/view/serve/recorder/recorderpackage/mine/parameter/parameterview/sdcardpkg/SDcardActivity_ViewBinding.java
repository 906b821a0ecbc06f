/*
 * Binds SDcardActivity's padding view, title bar, four capacity and state labels, and clear button
 * from a root view into the activity's fields, and routes clear-button clicks to onViewClicked().
 * unbind nulls those fields and detaches the button listener through this object's own saved
 * reference, because the activity's field is cleared first.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.sdcardpkg;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class SDcardActivity_ViewBinding implements Unbinder {
  private SDcardActivity target;

  private View clearButtonView;

  public SDcardActivity_ViewBinding(SDcardActivity target) {
    // Searches the window's decor view, so the activity's content layout must be set before this
    // is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public SDcardActivity_ViewBinding(final SDcardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and the typed variants also throw when the view is
    // of another class; the quoted text names the field in that error.
    target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
    target.customTitleVehicledesc = Utils.findRequiredViewAsType(source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class);
    target.idSdcardAllCapacity = Utils.findRequiredViewAsType(source, R.id.id_sdcard_all_capacity, "field 'idSdcardAllCapacity'", TextView.class);
    target.idSdcardResidualCapacity = Utils.findRequiredViewAsType(source, R.id.id_sdcard_residual_capacity, "field 'idSdcardResidualCapacity'", TextView.class);
    target.idSdcardState = Utils.findRequiredViewAsType(source, R.id.id_sdcard_state, "field 'idSdcardState'", TextView.class);
    target.idSdcardLife = Utils.findRequiredViewAsType(source, R.id.id_sdcard_life, "field 'idSdcardLife'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_sdcard_clear_bt, "field 'idSdcardClearBt' and method 'onViewClicked'");
    target.idSdcardClearBt = Utils.castView(view, R.id.id_sdcard_clear_bt, "field 'idSdcardClearBt'", Button.class);
    clearButtonView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SDcardActivity target = this.target;
    // Unbinding twice throws, and nulling target first stops this object from holding on to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paddingView = null;
    target.customTitleVehicledesc = null;
    target.idSdcardAllCapacity = null;
    target.idSdcardResidualCapacity = null;
    target.idSdcardState = null;
    target.idSdcardLife = null;
    target.idSdcardClearBt = null;

    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
