/*
 * Plays one video whose path arrives in the "videoPath" intent extra, with a seek bar, elapsed and
 * total time labels, a play/pause toggle, a back button and a button that opens the same path in
 * MineFullVideoActivity. onCreate reads the path, wires the VideoView listeners and sets its URI
 * through setupVideo, then starts a handler loop that every 500 ms copies the player position and
 * duration into the seek bar and labels. Playback starts on its own once the player is prepared.
 * Completion or an error stops playback, and completion also sets a flag so the next play tap
 * reloads the URI. onDestroy ends the refresh loop before stopping playback.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;

public class MineVideoActvity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.id_mine_radip_seekbar)
    SeekBar idMineRadipSeekbar;
    @BindView(R.id.id_mine_video_start_time)
    TextView idMineVideoStartTime;
    @BindView(R.id.id_mine_video_end_time)
    TextView idMineVideoEndTime;
    @BindView(R.id.id_mine_video_back)
    ImageButton idMineVideoBack;
    @BindView(R.id.id_mine_video_play)
    ImageView idMineVideoPlay;
    @BindView(R.id.id_mine_video_match)
    ImageView idMineVideoMatch;
    /**
     * Used as is by setVideoURI, by the replay after completion and by the full-screen intent.
     */
    String path;
    /**
     * Set after playback ends, because stopPlayback releases the player; the play button then has
     * to set the URI again before start can work.
     */
    private boolean completed;

    public static final int UPDATE_UI = 1;

    /**
     * Self-rescheduling refresh loop on the main thread; each UPDATE_UI message reads the player
     * and posts the next one 500 ms later.
     */
    private Handler UIhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_UI) {
                int timeStart = mVideoView.getCurrentPosition();
                int timeEnd = mVideoView.getDuration();
                // The bar's range is the duration in milliseconds, so its progress can be passed
                // directly to seekTo.
                idMineRadipSeekbar.setMax(timeEnd);
                idMineRadipSeekbar.setProgress(timeStart);
                updateTime(idMineVideoStartTime, timeStart);
                updateTime(idMineVideoEndTime, timeEnd);
                // Keeps the loop alive until onDestroy removes pending messages.
                UIhandle.sendEmptyMessageDelayed(UPDATE_UI, 500);
            }
        }
    };
    @Override
    public int getContentViewId() {
        return R.layout.activity_minevideo_layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        path = getIntent().getStringExtra("videoPath");
        setupVideo();
        // First refresh runs at once; before the player is prepared the values read may be zero.
        UIhandle.sendEmptyMessage(UPDATE_UI);
        idMineRadipSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger is lifted, not on every progress change, so dragging does
            // not issue a seek per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value=seekBar.getProgress();//获取滑动条的值
                if(null!= mVideoView){
                    mVideoView.seekTo(value);
                }
            }
        });
    }

    /**
     * 安装视频
     */
    private void setupVideo() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // Starts playback automatically as soon as setVideoURI has finished preparing.
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                stopPlaybackVideo();
                completed = true;

            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Returning true tells VideoView the error is handled.
                stopPlaybackVideo();
                return true;
            }
        });

        // A bad path only prints a stack trace; the screen stays open with nothing playing.
        try {
            Uri video = Uri.parse(path);
            mVideoView.setVideoURI(video);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the VideoView only when it is not already playing, pairing with the pause in
        // onPause.
        if (!mVideoView.isPlaying()) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.canPause()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 500 ms loop; without this it would keep rescheduling itself.
        UIhandle.removeCallbacksAndMessages(null);
        stopPlaybackVideo();
    }

    private void stopPlaybackVideo() {
        try {
            mVideoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss from one hour up: 125000 gives 125 s and shows
     * "02:05", 3725000 gives 3725 s and shows "01:02:05".
     */
    private void updateTime(TextView view ,int time) {
        int hours, minutes, seconds;
        seconds = time / 1000;
        hours = seconds/3600;
        minutes = seconds % 3600 / 60;
        seconds = seconds % 3600 % 60;
        if (hours != 0) {
            view.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        } else {
            view.setText(String.format("%02d:%02d", minutes, seconds));
        }
    }
    @OnClick({R.id.id_mine_video_back, R.id.id_mine_video_play, R.id.id_mine_video_match})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_mine_video_back:
                finish();
                break;
            case R.id.id_mine_video_play:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    idMineVideoPlay.setImageResource(R.drawable.video_i_start);
                } else {
                    // After completion the released player is reopened from path before start.
                    if (completed) {
                        completed = false;
                        mVideoView.setVideoURI(Uri.parse(path));
                    }
                    mVideoView.start();
                    idMineVideoPlay.setImageResource(R.drawable.video_i_pause);
                }
                break;
            case R.id.id_mine_video_match:
                Intent intent = new Intent(this, MineFullVideoActivity.class);
                intent.putExtra("videoPath",path);
                startActivity(intent);
                break;
        }
    }
}
