/*
 * Connects ElecfenceActivity's view fields to the views in its layout, wires the create button to
 * toElecfence, and undoes both in unbind. The one-argument constructor searches the window's decor
 * view. Each lookup throws an exception that names the field when the id is missing or the view
 * has another type. unbind may run only once, because it clears target before it releases
 * anything.
 */
package com.qualatra.ora.view.serve.elecfence;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.serve.elecfence.wieget.MyUltimateRefreshView;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ElecfenceActivity_ViewBinding implements Unbinder {
    private ElecfenceActivity target;

    /**
     * Kept so unbind can still remove the click listener after the target fields are cleared.
     */
    private View createElecfenceView;

    public ElecfenceActivity_ViewBinding(ElecfenceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ElecfenceActivity_ViewBinding(final ElecfenceActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_elecfence, "field 'mRecyclerView'", RecyclerView.class);
        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_elecfence, "field 'customTitleView'", CustomTitleView.class);
        target.ultimateRefreshView = Utils.findRequiredViewAsType(source, R.id.ultimateRefreshView, "field 'ultimateRefreshView'", MyUltimateRefreshView.class);
        // The create button is looked up once and serves both as the newcreate field and as the
        // click source.
        view = Utils.findRequiredView(source, R.id.create_elecfence, "field 'newcreate' and method 'toElecfence'");
        target.newcreate = Utils.castView(view, R.id.create_elecfence, "field 'newcreate'", LinearLayout.class);
        createElecfenceView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap calls toElecfence once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toElecfence();
            }
        });
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number_elcfence, "field 'numberTv'", TextView.class);
        target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
    }

    @Override
    public void unbind() {
        ElecfenceActivity target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.customTitleView = null;
        target.ultimateRefreshView = null;
        target.newcreate = null;
        target.numberTv = null;
        target.ivNull = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the target.
        createElecfenceView.setOnClickListener(null);
        createElecfenceView = null;
    }
}
