/*
 * Streams the recording at the "extra" URL into a TextureView through HikRecordPlayer, with the
 * file name as title. The player field is non-null only while playing. Play creates a new player,
 * and stop, onStop and the full-screen button release it. The player's success callbacks update
 * the total and played times and the seek bar. Releasing the seek bar jumps to its position, and a
 * failure brings the play button back.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hikvision.playerlibrary.HikRecordPlayer;
import com.hikvision.playerlibrary.HikVideoCallBack;
import com.hikvision.playerlibrary.HikVideoModel;
import com.hikvision.playerlibrary.PackageFormat;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;

/**
 * Plays a loop recording online from the "extra" URL with HikRecordPlayer: play starts it, pause
 * toggles pause and resume, the seek bar jumps, match opens the full-screen review.
 */
public class LoopReviewActivity extends BaseActivity implements HikVideoCallBack {
    ImageButton idLoopFinishImage;
    TextView idLoopTitle;
    TextureView idLoopreviewReview;
    SeekBar idLoopreviewSeekbar;
    TextView idLoopreviewStarttime;
    TextView idLoopreviewEndtime;
    ImageView idLoopreviewPause;
    ImageView idLoopreviewMatch;
    ImageView idLoopreviewPlay;

    /**
     * May be null when the intent has no "extra"; the title is then left unchanged.
     */
    private String url;
    /**
     * Null whenever nothing is playing; the pause, seek and callback paths check for it.
     */
    private HikRecordPlayer mRecordPlayer;
    /**
     * True while playback is paused; reset to false each time playback starts.
     */
    private boolean isPaused;

    @Override
    public int getContentViewId() {
        return R.layout.activity_loopreview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("extra");
        if (url != null) {
            // The title is the text after the last '/': "a/b/c.mp4" gives "c.mp4", and a URL with
            // no '/' is shown whole.
            idLoopTitle.setText(url.substring(url.lastIndexOf('/') + 1));
        }
        idLoopreviewSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the finger lifts. Progress is in the player's time units, because
            // setMax uses the total time.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mRecordPlayer != null) {
                    mRecordPlayer.playOnlineAtTime(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen releases the player, and the play button is shown so the user can
        // start again.
        stopPlay();
        idLoopreviewPlay.setVisibility(View.VISIBLE);
    }

    private void stopPlay() {
        if (mRecordPlayer != null) {
            mRecordPlayer.stopPlay();
            // Clearing the field makes callbacks that arrive after the stop do nothing.
            mRecordPlayer = null;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_loop_finish_image:
                finish();
                break;
            case R.id.id_loopreview_pause:
                // Pause does nothing before play is pressed.
                if (mRecordPlayer == null) {
                    break;
                }
                isPaused = !isPaused;
                if (isPaused) {
                    // The icon shows the action the next tap will take: a paused video shows the
                    // start icon.
                    idLoopreviewPause.setImageResource(R.drawable.video_i_start);
                    mRecordPlayer.pausePlay();
                } else {
                    idLoopreviewPause.setImageResource(R.drawable.video_i_pause);
                    mRecordPlayer.resumePlay();
                }
                break;
            case R.id.id_loopreview_match:
                // Playback stops before the full-screen screen opens, so only one player runs.
                stopPlay();
                idLoopreviewPlay.setVisibility(View.VISIBLE);
                Intent intent = new Intent(this, FullReviewActivity.class);
                intent.putExtra("videoUrl", url);
                startActivity(intent);
                break;
        }
    }

    /**
     * The play button: starts online playback of the file.
     */
    public void onViewClicked() {
        // Any earlier player is released first, so repeated taps never leave two players running.
        stopPlay();
        mRecordPlayer = new HikRecordPlayer();
        mRecordPlayer.setVideoCallBack(this);
        HikVideoModel videoModel = new HikVideoModel();
        videoModel.setTextureView(idLoopreviewReview);
        videoModel.setUrl(url);
        videoModel.setHardDecode(true);
        videoModel.setPackageFormat(PackageFormat.PACKAGE_FORMAT_MP4);
        mRecordPlayer.playOnline(videoModel);
        // A fresh playback is never paused, so the flag and icon are reset to match.
        isPaused = false;
        idLoopreviewPause.setImageResource(R.drawable.video_i_pause);
        idLoopreviewPlay.setVisibility(View.GONE);
    }

    @Override
    public void onVideoSuccess(int successCode, String successMsg) {
        // 216: 总时长更新, 217: 播放进度更新
        if (mRecordPlayer == null) {
            // Ignores callbacks that arrive after the player was released.
            return;
        }
        if (successCode == 216) {
            long totalTime = mRecordPlayer.getTotalTime();
            idLoopreviewEndtime.setText(ReviewActivity.formatLongToTimeStr(totalTime));
            // The total time becomes the seek bar's range, cast to int.
            idLoopreviewSeekbar.setMax((int) totalTime);
        } else if (successCode == 217) {
            long playedTime = mRecordPlayer.getPlayedTime();
            idLoopreviewStarttime.setText(ReviewActivity.formatLongToTimeStr(playedTime));
            idLoopreviewSeekbar.setProgress((int) playedTime);
        }
    }

    @Override
    public void onVideoFailure(int errorCode, String errorMsg, int type) {
        // On failure only the play button comes back, so the user can retry; the player object is
        // kept until the next play or stop.
        idLoopreviewPlay.setVisibility(View.VISIBLE);
    }
}
