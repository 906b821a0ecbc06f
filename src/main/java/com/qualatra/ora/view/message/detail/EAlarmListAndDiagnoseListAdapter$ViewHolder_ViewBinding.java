/*
 * Binds the five views of an adapter row holder to the row layout by ID, and clears them again on
 * unbind. The constructor fills each holder field from the given row view. The unbind method nulls
 * the same fields and can succeed only once per binding.
 */
package com.qualatra.ora.view.message.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class EAlarmListAndDiagnoseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EAlarmListAndDiagnoseListAdapter.ViewHolder target;

    /**
     * Each required lookup throws if the ID is missing from source or if the view found there is
     * not of the requested class, so a layout mismatch fails while the holder is being built.
     */
    public EAlarmListAndDiagnoseListAdapter$ViewHolder_ViewBinding(EAlarmListAndDiagnoseListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivItemElecfencealarmlist = Utils.findRequiredViewAsType(source, R.id.iv_item_elecfencealarmlist, "field 'ivItemElecfencealarmlist'", ImageView.class);
        target.tvItemElecfencealarmlist = Utils.findRequiredViewAsType(source, R.id.tv_item_elecfencealarmlist, "field 'tvItemElecfencealarmlist'", TextView.class);
        target.tvTimeElecfencealarmlist = Utils.findRequiredViewAsType(source, R.id.tv_time_elecfencealarmlist, "field 'tvTimeElecfencealarmlist'", TextView.class);
        target.ivRightElecfencealarmlist = Utils.findRequiredViewAsType(source, R.id.iv_right_elecfencealarmlist, "field 'ivRightElecfencealarmlist'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type_item_messagetype, "field 'tvType'", TextView.class);
    }

    @Override
    public void unbind() {
        EAlarmListAndDiagnoseListAdapter.ViewHolder target = this.target;
        // Target is nulled on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemElecfencealarmlist = null;
        target.tvItemElecfencealarmlist = null;
        target.tvTimeElecfencealarmlist = null;
        target.ivRightElecfencealarmlist = null;
        target.tvType = null;
    }
}
