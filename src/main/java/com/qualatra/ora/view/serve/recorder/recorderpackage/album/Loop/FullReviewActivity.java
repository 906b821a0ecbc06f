/*
 * Plays one video, taken from the videoUrl intent extra, full screen in landscape through
 * HikRecordPlayer, with a seek bar, time labels and a play/pause button. Playback starts only when
 * the start overlay is tapped; that builds a new player bound to the TextureView. The player's
 * success callbacks then set the seek bar maximum from the total time and move the bar along with
 * the played time. The progress dialog shown at start is hidden when a frame is drawn to the
 * texture or when playback fails. onStop stops the player and shows the start overlay again, so
 * the video does not resume by itself when the activity returns.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hikvision.playerlibrary.HikRecordPlayer;
import com.hikvision.playerlibrary.HikVideoCallBack;
import com.hikvision.playerlibrary.HikVideoModel;
import com.hikvision.playerlibrary.PackageFormat;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;

public class FullReviewActivity extends BaseActivity implements HikVideoCallBack {
    @BindView(R.id.id_loopreview_full_match)
    ImageView idLoopreviewFullMatch;
    @BindView(R.id.sb_full_review)
    SeekBar sbFullReview;
    @BindView(R.id.tv_full_total)
    TextView tvFullTotal;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.id_loop_full_goback)
    ImageView idLoopFullGoback;
    @BindView(R.id.id_review_full_start)
    ImageView idReviewFullStart;
    @BindView(R.id.tv_full_review)
    TextureView tvFullReview;
    @BindView(R.id.ib_full_play)
    ImageView ibFullPlay;
    private HikRecordPlayer hikRecordPlayer;
    HikVideoModel videoModel = new HikVideoModel();
    /**
     * Counts play-button taps since the last start; its parity tells whether playback is paused or
     * playing.
     */
    private int count;
    String url;
    private long playedTime;
    boolean one = true;


    @Override
    public int getContentViewId() {
        // Landscape is requested as a side effect each time the content view id is read.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return R.layout.activity_reviewfull_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses sbFullReview, so super.onCreate must already have set the layout and bound the
        // views.
        sbFullReview.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int progress1 = seekBar.getProgress();
                // fromUser is not checked, so changes made by setProgress in onVideoSuccess are
                // copied here as well as drags.
                playedTime = progress1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the drag ends, and only after a player exists.
                if (hikRecordPlayer == null) {
                    return;
                }
                // The seek position is in the same units as the maximum set from getTotalTime.
                hikRecordPlayer.playOnlineAtTime(seekBar.getProgress());
                ibFullPlay.setBackground(getResources().getDrawable(R.drawable.photo_view_mid_pause));
            }
        });

        url = getIntent().getStringExtra("videoUrl");
        tvFullReview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // This runs for every new frame, so the dialog closes as soon as video is drawn.
                hideNetProgressDialog();
            }
        });
        count = 0;
    }

    @OnClick({R.id.id_loopreview_full_match, R.id.id_loop_full_goback, R.id.id_review_full_start, R.id.ib_full_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_loopreview_full_match:
                finish();
                break;


            case R.id.id_loop_full_goback:
                finish();
                break;
            case R.id.id_review_full_start:
                //开始
                idReviewFullStart.setVisibility(View.GONE);
                showNetProgressDialog();
                // Resetting count to 0 means the next play-button tap counts as 1 and pauses.
                count = 0;
                ibFullPlay.setImageResource(R.drawable.video_i_pause);
                startPlay();
                break;
            case R.id.ib_full_play:
                // 奇数次暂停，偶数次继续播放
                if (hikRecordPlayer == null) {
                    break;
                }
                count++;

                // Taps 1 and 3 pause, taps 2 and 4 resume. count is reset when the start button
                // starts playback, so its parity alone tracks the state.
                if (count % 2 == 1) {
                    ibFullPlay.setImageResource(R.drawable.video_i_start);
                    hikRecordPlayer.pausePlay();
                } else if (count != 0) {
                    if (count % 2 == 0) {
                        ibFullPlay.setImageResource(R.drawable.video_i_pause);
                        hikRecordPlayer.resumePlay();
                    }
                }
                break;
        }
    }

    private void startPlay() {
        // Each start tap builds a new player and registers this activity for its callbacks, and
        // the reference here is replaced.
        hikRecordPlayer = new HikRecordPlayer();
        hikRecordPlayer.setVideoCallBack(this);
        videoModel.setTextureView(tvFullReview);
        videoModel.setUrl(url);
        videoModel.setHardDecode(true);                         //是否硬解码，true硬解码，false软解码
        videoModel.setPackageFormat(PackageFormat.PACKAGE_FORMAT_MP4);
        hikRecordPlayer.playOnline(videoModel);
    }

    private void stopPlay() {
        if (hikRecordPlayer != null) {
            hikRecordPlayer.stopPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The overlay becomes visible again so that playback can be started anew with another tap.
        stopPlay();
        idReviewFullStart.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVideoSuccess(int code, String msg) {
        switch (code) {
            // 已播放时长更新
            case 217:
                // Returns if no player is set. The played time is cast to int for the seek bar, in
                // the same units that setMax received.
                if (hikRecordPlayer == null) {
                    return;
                }
                long playedTime = hikRecordPlayer.getPlayedTime();
                tvNow.setText(ReviewActivity.formatLongToTimeStr(playedTime));
                sbFullReview.setProgress((int) playedTime);
                break;
            // 录像总时长
            case 216:
                if (hikRecordPlayer == null) {
                    return;
                }
                // The total time becomes the seek bar maximum, so bar positions pass straight to
                // playOnlineAtTime.
                long totalTime = hikRecordPlayer.getTotalTime();
                tvFullTotal.setText(ReviewActivity.formatLongToTimeStr(totalTime));
                sbFullReview.setMax((int) totalTime);
                break;
        }
    }

    @Override
    public void onVideoFailure(int error, String msg, int code) {
        // On failure the dialog is hidden, the start overlay is shown so the user can retry, and
        // the player's message is shown as a toast.
        hideNetProgressDialog();
        idReviewFullStart.setVisibility(View.VISIBLE);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
