/*
 * Binds a fence row's switch area, status icon and three labels to ElecfenceAdapter.ViewHolder,
 * and sets them back to null in unbind. Each lookup throws if the row layout lacks the id or the
 * view has another type.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class ElecfenceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ElecfenceAdapter.ViewHolder target;

  public ElecfenceAdapter$ViewHolder_ViewBinding(ElecfenceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.checkedRll = Utils.findRequiredViewAsType(source, R.id.checked_rll_item_elecfence, "field 'checkedRll'", RelativeLayout.class);
    target.iv_elecfence = Utils.findRequiredViewAsType(source, R.id.iv_item_elecfence, "field 'iv_elecfence'", ImageView.class);
    // The order of this list is what onBindViewHolder relies on: index 0 gets the name, 1 the
    // radius and 2 the address, so reordering these ids would put text in the wrong labels.
    target.textViews = Utils.listOf(
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_name_titem_elecfence, "field 'textViews'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_radius_item_elecfence, "field 'textViews'", TextView.class),
        Utils.<TextView>findRequiredViewAsType(source, R.id.tv_location_item_elecfence, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    ElecfenceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedRll = null;
    target.iv_elecfence = null;
    target.textViews = null;
  }
}
