/*
 * Finds OpinionActivity's title view in the given root, which is the window decor view by default,
 * and clears it on unbind. unbind works once; a second call throws IllegalStateException.
 */
package com.qualatra.ora.view.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  public OpinionActivity_ViewBinding(OpinionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpinionActivity_ViewBinding(OpinionActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  public void unbind() {
    OpinionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
  }
}
