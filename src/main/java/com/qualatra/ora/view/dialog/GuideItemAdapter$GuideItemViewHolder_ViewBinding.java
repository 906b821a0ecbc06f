/*
 * Binds GuideItemViewHolder's text view from an item view by id, and clears it again on unbind.
 */
package com.qualatra.ora.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class GuideItemAdapter$GuideItemViewHolder_ViewBinding implements Unbinder {
	private GuideItemAdapter.GuideItemViewHolder target;

	public GuideItemAdapter$GuideItemViewHolder_ViewBinding(GuideItemAdapter.GuideItemViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType fails, naming the given field, if the id is absent or the view is
		// not a TextView.
		target.mTvMainGuideItem = Utils.findRequiredViewAsType(source, R.id.tv_main_guide_item, "field 'mTvMainGuideItem'", TextView.class);
	}

	@Override
	public void unbind() {
		GuideItemAdapter.GuideItemViewHolder target = this.target;
		// A second unbind throws, since target is set to null by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvMainGuideItem = null;
	}
}
