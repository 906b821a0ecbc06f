/*
 * Binds the placeholder image of ElecfenceAdapter's empty-list row to NullViewHolder.imageView and
 * clears it again in unbind. The lookup throws if the inflated row lacks the id, and unbind throws
 * if it has already run.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class ElecfenceAdapter$NullViewHolder_ViewBinding implements Unbinder {
  private ElecfenceAdapter.NullViewHolder target;

  public ElecfenceAdapter$NullViewHolder_ViewBinding(ElecfenceAdapter.NullViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_null_data_elecfence, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ElecfenceAdapter.NullViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
