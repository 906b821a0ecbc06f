/*
 * Plays one video from an intent path in a landscape VideoView, with a play/pause button, a seek
 * bar and elapsed/total time labels. Playback starts itself once the player is prepared; a handler
 * loop polls the player twice a second to move the seek bar and relabel the times, and a finished
 * drag on the bar seeks the player. The loop starts at the end of onCreate and is stopped in
 * onDestroy before playback is stopped.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;

/**
 * Plays a downloaded video ("videoPath") full screen in landscape. Match and go-back both return
 * to the small player.
 */
public class MineFullVideoActivity extends BaseActivity {
    /**
     * Message code of the refresh loop; the handler ignores any other code.
     */
    private static final int UPDATE_UI = 1;

    VideoView videoView;
    SeekBar idMineFullSeekbar;
    TextView idMineFullStartTime;
    TextView idMineFullEndTime;
    ImageView idMineFullPlay;
    ImageView idMineFullMatch;
    ImageView idMineFullGoback;

    /**
     * Refreshes the seek bar and time labels every 500 ms while the screen is open.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_UI) {
                int timeStart = videoView.getCurrentPosition();
                int timeEnd = videoView.getDuration();
                // Max and progress are both milliseconds, so the bar position is the played share
                // of the clip.
                idMineFullSeekbar.setMax(timeEnd);
                idMineFullSeekbar.setProgress(timeStart);
                idMineFullStartTime.setText(formatTime(timeStart));
                idMineFullEndTime.setText(formatTime(timeEnd));
                // Re-posting itself keeps the loop going until onDestroy removes pending messages.
                sendEmptyMessageDelayed(UPDATE_UI, 500);
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_mine_full_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                videoView.stopPlayback();
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        String path = getIntent().getStringExtra("videoPath");
        // With no "videoPath" extra no source is set and nothing plays.
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
        }
        idMineFullSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only when the drag ends avoids a seek for every progress step; the bar's
                // value is already in milliseconds.
                videoView.seekTo(seekBar.getProgress());
            }
        });
        uiHandler.sendEmptyMessage(UPDATE_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.canPause()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the refresh loop first, so no queued message reads the player after it is stopped.
        uiHandler.removeMessages(UPDATE_UI);
        videoView.stopPlayback();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_mine_full_play:
                // The icon shows the action the next tap will take: start while paused, pause
                // while playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    idMineFullPlay.setImageResource(R.drawable.video_i_start);
                } else {
                    videoView.start();
                    idMineFullPlay.setImageResource(R.drawable.video_i_pause);
                }
                break;
            case R.id.id_mine_full_match:
            case R.id.id_mine_full_goback:
                finish();
                break;
        }
    }

    /**
     * Milliseconds as mm:ss, or hh:mm:ss from one hour on.
     */
    private static String formatTime(int time) {
        // Example: 3,725,000 ms is 3725 s, so 1 hour, 2 minutes and 5 seconds, giving "01:02:05";
        // 65,000 ms gives "01:05". Integer division drops any part of a second.
        int seconds = time / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
