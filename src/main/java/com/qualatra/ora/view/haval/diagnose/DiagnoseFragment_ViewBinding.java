/*
 * Connects DiagnoseFragment's view fields to the views with matching ids under a given root view,
 * and clears them again on unbind. The constructor fills every field with
 * Utils.findRequiredViewAsType, which fails with the quoted field name when a view is missing or
 * of another type. unbind nulls the same fields and may run only once per binding. Unlike the list
 * activity's binding, it attaches no listeners, so there is nothing to detach.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CircleImageView;
import com.qualatra.ora.view.widget.RoundProgressBar;

public class DiagnoseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its marker that the bindings
     * were already cleared.
     */
    private DiagnoseFragment target;

    /**
     * source must be a hierarchy containing every id below, because each lookup is required and
     * the first missing one stops construction with an error.
     */
    public DiagnoseFragment_ViewBinding(DiagnoseFragment target, View source) {
        this.target = target;

        // The class argument decides the cast, so the layout must declare each view as that type
        // or a subtype.
        target.ibMessage = Utils.findRequiredViewAsType(source, R.id.ib_message, "field 'ibMessage'", ImageView.class);
        target.rllMessage = Utils.findRequiredViewAsType(source, R.id.rll_message, "field 'rllMessage'", RelativeLayout.class);
        // The field name and the resource id differ here; the id decides which view lands in
        // btnDiagnoseRecord.
        target.btnDiagnoseRecord = Utils.findRequiredViewAsType(source, R.id.btn_diagnose_haval, "field 'btnDiagnoseRecord'", Button.class);
        target.rllDiagnose = Utils.findRequiredViewAsType(source, R.id.rll_diagnose, "field 'rllDiagnose'", RelativeLayout.class);
        target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
        target.ivDiagnose = Utils.findRequiredViewAsType(source, R.id.iv_diagnose, "field 'ivDiagnose'", ImageView.class);
        target.ivDiagnoseProgress = Utils.findRequiredViewAsType(source, R.id.iv_diagnose_progress, "field 'ivDiagnoseProgress'", ImageView.class);
        target.lnlNullDiagnose = Utils.findRequiredViewAsType(source, R.id.lnl_null_diagnose, "field 'lnlNullDiagnose'", LinearLayout.class);
        target.tvDiagnoseTime = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_time, "field 'tvDiagnoseTime'", TextView.class);
        target.lnlDiagnoseScore = Utils.findRequiredViewAsType(source, R.id.lnl_diagnose_score, "field 'lnlDiagnoseScore'", LinearLayout.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.lnlLastDiagnose = Utils.findRequiredViewAsType(source, R.id.lnl_last_diagnose, "field 'lnlLastDiagnose'", LinearLayout.class);
        target.tvLastScore = Utils.findRequiredViewAsType(source, R.id.tv_last_score, "field 'tvLastScore'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        target.tvDiagnoseCount = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_count, "field 'tvDiagnoseCount'", TextView.class);
        // lnlDiagnoseResult is filled from R.id.lnl_result, whose id name does not match the field
        // name.
        target.lnlDiagnoseResult = Utils.findRequiredViewAsType(source, R.id.lnl_result, "field 'lnlDiagnoseResult'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_diagnose, "field 'recyclerView'", RecyclerView.class);
        // RoundProgressBar and, below, CircleImageView are the app's own widget classes, so the
        // layout must use them for these ids.
        target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
        target.tvExplationHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvExplationHint'", TextView.class);
        target.tvExplationOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvExplationOrder'", TextView.class);
        // Despite its prefix, this field is cast to RelativeLayout, so the layout must declare
        // lnl_explation as a RelativeLayout.
        target.lnlExplation = Utils.findRequiredViewAsType(source, R.id.lnl_explation, "field 'lnlExplation'", RelativeLayout.class);
        target.rllVehicleSelect = Utils.findRequiredViewAsType(source, R.id.rll_vehicle_select, "field 'rllVehicleSelect'", RelativeLayout.class);
        target.tvVehicleSelect = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_select, "field 'tvVehicleSelect'", TextView.class);

        // These four fields are bound after the rest but follow the same required lookup rule.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.rllUser = Utils.findRequiredViewAsType(source, R.id.rll_user, "field 'rllUser'", RelativeLayout.class);
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
        target.ivSelectArrows = Utils.findRequiredViewAsType(source, R.id.iv_select_vheicle_arrows, "field 'ivSelectArrows'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local first, so the fields can still be cleared after
        // this.target is set to null.
        DiagnoseFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the fragment must not touch these views after unbind.
        target.ibMessage = null;
        target.rllMessage = null;
        target.btnDiagnoseRecord = null;
        target.rllDiagnose = null;
        target.tvDiagnose = null;
        target.ivDiagnose = null;
        target.ivDiagnoseProgress = null;
        target.lnlNullDiagnose = null;
        target.tvDiagnoseTime = null;
        target.lnlDiagnoseScore = null;
        target.tvScore = null;
        target.lnlLastDiagnose = null;
        target.tvLastScore = null;
        target.tvLastTime = null;
        target.tvDiagnoseCount = null;
        target.lnlDiagnoseResult = null;
        target.recyclerView = null;
        target.roundProgressBar = null;
        target.tvExplationHint = null;
        target.tvExplationOrder = null;
        target.lnlExplation = null;
        target.rllVehicleSelect = null;
        target.tvVehicleSelect = null;
        target.ivAvatar = null;

        target.rllUser = null;
        target.ivUserIcon = null;
        target.ivSelectArrows = null;
    }
}
