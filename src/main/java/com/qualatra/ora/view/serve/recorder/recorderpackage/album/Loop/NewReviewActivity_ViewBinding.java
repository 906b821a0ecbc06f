/*
 * Looks up the views of a NewReviewActivity inside a root view, stores them in the activity's
 * fields, and wires clicks on the download view to the activity's onViewClicked(View). Each lookup
 * goes through Utils.findRequiredView or its typed variant, so a missing or wrongly typed view
 * fails here with an exception that names the field. unbind reverses the work by clearing the
 * fields and the click listener, and it may run only once.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class NewReviewActivity_ViewBinding implements Unbinder {
    private NewReviewActivity target;
    private View view2131296862;

    public NewReviewActivity_ViewBinding(NewReviewActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // activity window; the window must already have its content set.
        this(target, target.getWindow().getDecorView());
    }

    public NewReviewActivity_ViewBinding(final NewReviewActivity target, View source) {
        this.target = target;

        View view;
        target.idProgress = Utils.findRequiredViewAsType(source, R.id.id_progress, "field 'idProgress'", ProgressBar.class);
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
        target.idIdReviewName = Utils.findRequiredViewAsType(source, R.id.id_id_review_name, "field 'idIdReviewName'", TextView.class);
        target.paddingView = Utils.findRequiredView(source, R.id.paddingView, "field 'paddingView'");
        target.rlReviewTitle = Utils.findRequiredViewAsType(source, R.id.rl_review_title, "field 'rlReviewTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.id_review_dowmload, "field 'idReviewDowmload' and method 'onViewClicked'");
        target.idReviewDowmload = Utils.castView(view, R.id.id_review_dowmload, "field 'idReviewDowmload'", TextView.class);
        // The view is also kept in view2131296862 so that unbind can still detach its listener
        // after the activity's field has been cleared.
        view2131296862 = view;
        // The DebouncingOnClickListener filters out rapid repeat taps before doClick passes the
        // tapped view on to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewReviewActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields again;
        // the local copy is what the following lines clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idProgress = null;
        target.detailPlayer = null;
        target.idIdReviewName = null;
        target.paddingView = null;
        target.rlReviewTitle = null;
        target.idReviewDowmload = null;

        view2131296862.setOnClickListener(null);
        view2131296862 = null;
    }
}
