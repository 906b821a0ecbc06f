/*
 * Binds the header row's text view to TypeViewHolder.showVin, which the adapter fills with the
 * plate number or the VIN tail. The lookup throws on a missing id, and a second unbind throws
 * instead of clearing twice.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class ElecfenceAdapter$TypeViewHolder_ViewBinding implements Unbinder {
  private ElecfenceAdapter.TypeViewHolder target;

  public ElecfenceAdapter$TypeViewHolder_ViewBinding(ElecfenceAdapter.TypeViewHolder target, View source) {
    this.target = target;

    target.showVin = Utils.findRequiredViewAsType(source, R.id.showvin_elecfence, "field 'showVin'", TextView.class);
  }

  @Override
  public void unbind() {
    ElecfenceAdapter.TypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showVin = null;
  }
}
