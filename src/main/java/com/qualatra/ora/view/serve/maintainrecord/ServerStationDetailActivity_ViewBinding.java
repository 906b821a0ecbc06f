/*
 * Connects ServerStationDetailActivity's five view fields to views in its layout by resource id,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view; the two-argument one searches any given root view. Each lookup is required, so a
 * missing id or a wrong view type fails at binding time rather than later as a null.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ServerStationDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind knows which activity to clear; null after unbind.
     */
    private ServerStationDetailActivity target;

    public ServerStationDetailActivity_ViewBinding(ServerStationDetailActivity target) {
        // The decor view is the window's top view, so every id in the content layout can be
        // reached from it.
        this(target, target.getWindow().getDecorView());
    }

    public ServerStationDetailActivity_ViewBinding(ServerStationDetailActivity target, View source) {
        this.target = target;

        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.serverstation_detail_title, "field 'customTitleView'", CustomTitleView.class);
        target.nodataView = Utils.findRequiredViewAsType(source, R.id.servicestation_detail_evaluation_nodata_lly, "field 'nodataView'", LinearLayout.class);
        target.evaluationLly = Utils.findRequiredViewAsType(source, R.id.servicestation_detail_evaluation_lly, "field 'evaluationLly'", RelativeLayout.class);
        target.serverEvaluteLv = Utils.findRequiredViewAsType(source, R.id.serverstation_detail_serverEvalute_list_lv, "field 'serverEvaluteLv'", RecyclerView.class);
        target.selectServerStationBtn = Utils.findRequiredViewAsType(source,R.id.btn_select_server_station, "field 'selectServerStationBtn'", Button.class);
    }

    @Override
    public void unbind() {
        ServerStationDetailActivity target = this.target;
        // unbind can run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.customTitleView = null;
        target.nodataView = null;
        target.evaluationLly = null;
        target.serverEvaluteLv = null;
        target.selectServerStationBtn = null;
    }
}
