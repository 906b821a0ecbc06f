/*
 * Assigns RecoderHomeActivity's four annotated view fields from a root view and later releases
 * them. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup is required and typed, so a missing id or a wrong view class fails at construction.
 * unbind sets the fields to null and may run only once.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.qualatra.ora.R;

public class RecoderHomeActivity_ViewBinding implements Unbinder {
  private RecoderHomeActivity target;

  @UiThread
  public RecoderHomeActivity_ViewBinding(RecoderHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoderHomeActivity_ViewBinding(RecoderHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class. The quoted
    // field name appears in that error message.
    target.idIdRecorderFramelayout = Utils.findRequiredViewAsType(source, R.id.id_id_recorder_framelayout, "field 'idIdRecorderFramelayout'", FrameLayout.class);
    target.idRecorderTab = Utils.findRequiredViewAsType(source, R.id.id_recorder_tab, "field 'idRecorderTab'", CommonTabLayout.class);
    target.idSnackText = Utils.findRequiredViewAsType(source, R.id.id_snack_text, "field 'idSnackText'", TextView.class);
    target.idSnack = Utils.findRequiredViewAsType(source, R.id.id_snack, "field 'idSnack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoderHomeActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idIdRecorderFramelayout = null;
    target.idRecorderTab = null;
    target.idSnackText = null;
    target.idSnack = null;
  }
}
