/*
 * Connects the view fields of CustomTitleView to children of a root view by id, and clears them
 * again on unbind.
 */
package com.qualatra.ora.view.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class CustomTitleView_ViewBinding implements Unbinder {
  private CustomTitleView target;

  public CustomTitleView_ViewBinding(CustomTitleView target) {
    // Uses the title view itself as the root to search.
    this(target, target);
  }

  public CustomTitleView_ViewBinding(CustomTitleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in
    // the message.
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.center_title_tv, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
    target.ibSetting = Utils.findRequiredViewAsType(source, R.id.ib_setting, "field 'ibSetting'", ImageButton.class);
    target.rllBg = Utils.findRequiredViewAsType(source, R.id.bg_rll, "field 'rllBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomTitleView target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every CustomTitleView method that touches these fields throws
    // NullPointerException, except getTitleText.
    target.ibLeft = null;
    target.ibRight = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ibSetting = null;
    target.rllBg = null;
  }
}
