/*
 * Looks up the views of a ReviewActivity inside a root view, assigns five of them to the
 * activity's fields, and attaches click listeners to three of them. The download and match views
 * call onViewClicked(View), which switches on the view id, and the start view calls the
 * no-argument onViewClicked, which begins playback. Every lookup is required, so a missing or
 * wrongly typed view throws during construction. unbind clears all five fields and all three
 * listeners and may be called only once.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class ReviewActivity_ViewBinding implements Unbinder {
    private ReviewActivity target;
    private View view2131296862;
    private View view2131296798;
    private View view2131296864;

    public ReviewActivity_ViewBinding(ReviewActivity target) {
        // The decor view as root means the ids are searched across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is also kept in its own viewNNN field so that unbind can detach its
        // listener after the activity's fields are cleared.
        view = Utils.findRequiredView(source, R.id.id_review_dowmload, "field 'idReviewDowmload' and method 'onViewClicked'");
        target.idReviewDowmload = Utils.castView(view, R.id.id_review_dowmload, "field 'idReviewDowmload'", TextView.class);
        view2131296862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.idIdReviewName = Utils.findRequiredViewAsType(source, R.id.id_id_review_name, "field 'idIdReviewName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_loopreview_match, "field 'idLoopreviewMatch' and method 'onViewClicked'");
        target.idLoopreviewMatch = Utils.castView(view, R.id.id_loopreview_match, "field 'idLoopreviewMatch'", ImageView.class);
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_review_start, "field 'idReviewStart' and method 'onViewClicked'");
        target.idReviewStart = Utils.castView(view, R.id.id_review_start, "field 'idReviewStart'", ImageView.class);
        view2131296864 = view;
        // Unlike the other two listeners, this one calls the no-argument onViewClicked, which is
        // why onViewClicked(View) ignores this id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.idProgress = Utils.findRequiredViewAsType(source, R.id.id_progress, "field 'idProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ReviewActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idReviewDowmload = null;
        target.idIdReviewName = null;
        target.idLoopreviewMatch = null;
        target.idReviewStart = null;
        target.idProgress = null;

        // The listeners are removed through the kept references, because the matching activity
        // fields were nulled just above.
        view2131296862.setOnClickListener(null);
        view2131296862 = null;
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131296864.setOnClickListener(null);
        view2131296864 = null;
    }
}
