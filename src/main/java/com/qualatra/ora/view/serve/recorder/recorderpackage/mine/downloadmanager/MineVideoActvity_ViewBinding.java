/*
 * Connects MineVideoActvity's view fields to the views in its layout and sends clicks on the back,
 * play and full-screen views to the activity's single onViewClicked method, which switches on the
 * view id. The constructor does all lookups at once. unbind undoes them, nulling the activity
 * fields and removing the click listeners, and it may run only once per binding.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class MineVideoActvity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used as the marker that bindings are gone.
     */
    private MineVideoActvity target;

    /**
     * Kept here so unbind can still remove the click listeners after the activity fields are
     * nulled.
     */
    private View idMineVideoBackView;
    private View idMineVideoPlayView;
    private View idMineVideoMatchView;

    public MineVideoActvity_ViewBinding(MineVideoActvity mineVideoActvity) {
        // Searches from the window's decor view, so any view in the activity's window can be
        // found.
        this(mineVideoActvity, mineVideoActvity.getWindow().getDecorView());
    }

    public MineVideoActvity_ViewBinding(final MineVideoActvity target, View source) {
        this.target = target;

        // The description string names the field in the exception Butter Knife throws when the id
        // is missing or the view has another type.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.idMineRadipSeekbar = Utils.findRequiredViewAsType(source, R.id.id_mine_radip_seekbar, "field 'idMineRadipSeekbar'", SeekBar.class);
        target.idMineVideoStartTime = Utils.findRequiredViewAsType(source, R.id.id_mine_video_start_time, "field 'idMineVideoStartTime'", TextView.class);
        target.idMineVideoEndTime = Utils.findRequiredViewAsType(source, R.id.id_mine_video_end_time, "field 'idMineVideoEndTime'", TextView.class);
        View view;
        // Found once as a plain View, then cast for the field, because the same view also receives
        // the click listener.
        view = Utils.findRequiredView(source, R.id.id_mine_video_back, "field 'idMineVideoBack' and method 'onViewClicked'");
        target.idMineVideoBack = Utils.castView(view, R.id.id_mine_video_back, "field 'idMineVideoBack'", ImageButton.class);
        idMineVideoBackView = view;
        // Each click forwards the tapped view to onViewClicked, which tells the three buttons
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_mine_video_play, "field 'idMineVideoPlay' and method 'onViewClicked'");
        target.idMineVideoPlay = Utils.castView(view, R.id.id_mine_video_play, "field 'idMineVideoPlay'", ImageView.class);
        idMineVideoPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_mine_video_match, "field 'idMineVideoMatch' and method 'onViewClicked'");
        target.idMineVideoMatch = Utils.castView(view, R.id.id_mine_video_match, "field 'idMineVideoMatch'", ImageView.class);
        idMineVideoMatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineVideoActvity target = this.target;
        // A second unbind fails here instead of touching the already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.idMineRadipSeekbar = null;
        target.idMineVideoStartTime = null;
        target.idMineVideoEndTime = null;
        target.idMineVideoBack = null;
        target.idMineVideoPlay = null;
        target.idMineVideoMatch = null;
        // Removing the listeners drops their reference to the activity held by the views.
        idMineVideoBackView.setOnClickListener(null);
        idMineVideoBackView = null;


        idMineVideoPlayView.setOnClickListener(null);
        idMineVideoPlayView = null;


        idMineVideoMatchView.setOnClickListener(null);
        idMineVideoMatchView = null;

    }
}
