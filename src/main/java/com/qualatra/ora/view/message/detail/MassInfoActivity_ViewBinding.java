/*
 * Binds four views from a layout into fields of MassInfoActivity, and unbind() sets those fields
 * back to null. The one-argument constructor searches under the activity window's decor view. Each
 * lookup fails with an error naming the field if the id is missing or the view has the wrong type.
 */
package com.qualatra.ora.view.message.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class MassInfoActivity_ViewBinding implements Unbinder {
  private MassInfoActivity target;

  public MassInfoActivity_ViewBinding(MassInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MassInfoActivity_ViewBinding(MassInfoActivity target, View source) {
    this.target = target;

    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_mass, "field 'customTitleView'", CustomTitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_mass_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_mass_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_mass_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MassInfoActivity target = this.target;
    // A second call to unbind throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleView = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
