/*
 * Fills DiagnoseDetailActivity's nine view fields from a root view and routes clicks on the header
 * image button to the activity's onClick. unbind reverses both steps, nulling the fields and
 * removing that click listener. It can succeed only once per instance.
 */
package com.qualatra.ora.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.RoundProgressBar;

public class DiagnoseDetailActivity_ViewBinding implements Unbinder {
    private DiagnoseDetailActivity target;

    /**
     * Kept apart from the activity's field so that unbind can still detach the click listener
     * after that field has been nulled.
     */
    private View ibActivityDiagnoseDetailView;

    public DiagnoseDetailActivity_ViewBinding(DiagnoseDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public DiagnoseDetailActivity_ViewBinding(final DiagnoseDetailActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and used both for the typed field and for the click listener. The
        // description names both, so a missing-view error mentions each.
        view = Utils.findRequiredView(source, R.id.ib_activity_diagnose_detail, "field 'ibActivityDiagnoseDetail' and method 'onClick'");
        target.ibActivityDiagnoseDetail = Utils.castView(view, R.id.ib_activity_diagnose_detail, "field 'ibActivityDiagnoseDetail'", ImageButton.class);
        ibActivityDiagnoseDetailView = view;
        // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the main
        // thread has re-enabled it after the previous one, so rapid taps finish the activity only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
        target.tvActivityDiagnoseDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_diagnose_detail_time, "field 'tvActivityDiagnoseDetailTime'", TextView.class);
        target.tvActivityDiagnoseDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_activity_diagnose_detail_count, "field 'tvActivityDiagnoseDetailCount'", TextView.class);
        target.recyclerViewDiagnoseDetail = Utils.findRequiredViewAsType(source, R.id.recyclerView_diagnose_detail, "field 'recyclerViewDiagnoseDetail'", RecyclerView.class);
        target.ivDiagnose = Utils.findRequiredViewAsType(source, R.id.iv_diagnose, "field 'ivDiagnose'", ImageView.class);
        target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvExplationHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvExplationHint'", TextView.class);
        target.tvExplationOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvExplationOrder'", TextView.class);
    }

    @Override
    public void unbind() {
        DiagnoseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibActivityDiagnoseDetail = null;
        target.tvActivityDiagnoseDetailTime = null;
        target.tvActivityDiagnoseDetailCount = null;
        target.recyclerViewDiagnoseDetail = null;
        target.ivDiagnose = null;
        target.roundProgressBar = null;
        target.tvScore = null;
        target.tvExplationHint = null;
        target.tvExplationOrder = null;

        // Removing the listener stops it from calling onClick on an activity whose bindings are
        // gone. The view reference is then dropped as well.
        ibActivityDiagnoseDetailView.setOnClickListener(null);
        ibActivityDiagnoseDetailView = null;
    }
}
