package com.hikvision.playerlibrary;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

/**
 * Description 设备文件回放播放器：按 url（http://设备地址+文件名）在线播放，交给系统 MediaPlayer 取流解码。
 * 216 开始播放（总时长可取），217 每秒一次的进度，226 停止；时间单位为秒。
 */
public class HikRecordPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String TAG = HikRecordPlayer.class.getSimpleName();

    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private HikVideoCallBack mVideoCallBack;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                callbackSuccess(217, "PLAYER_ON_DISPLAY");
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    public void setVideoCallBack(HikVideoCallBack callBack) {
        mVideoCallBack = callBack;
    }

    /**
     * 需要 url 和 SurfaceView / TextureView 其一，两者都有时用 SurfaceView
     */
    public void playOnline(HikVideoModel hikVideoModel) {
        String url = hikVideoModel.getUrl();
        if (TextUtils.isEmpty(url) || (hikVideoModel.getSurfaceView() == null && hikVideoModel.getTextureView() == null)) {
            callbackFailure(402, "PLAYER_PARAM_INVALID", -1);
            return;
        }
        stopMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(url);
            if (hikVideoModel.getSurfaceView() != null) {
                mMediaPlayer.setDisplay(hikVideoModel.getSurfaceView().getHolder());
            } else if (hikVideoModel.getTextureView().getSurfaceTexture() != null) {
                mSurface = new Surface(hikVideoModel.getTextureView().getSurfaceTexture());
                mMediaPlayer.setSurface(mSurface);
            }
            if (!hikVideoModel.isPlaySound()) {
                mMediaPlayer.setVolume(0, 0);
            }
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            HikPlayerLog.errorLog(TAG, "playOnline " + url + " error " + e.getMessage());
            stopMediaPlayer();
            callbackFailure(204, "PLAYER_OPEN_STREAM_FAIL", -1);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        callbackSuccess(216, "PLAYER_START_PLAY_SUCCESS");
        mainHandler.removeCallbacks(mProgressRunnable);
        mainHandler.postDelayed(mProgressRunnable, 1000);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        HikPlayerLog.errorLog(TAG, "play error " + what + " " + extra);
        stopMediaPlayer();
        callbackFailure(215, "PLAYER_PLAY_FAIL", what);
        return true;
    }

    public void pausePlay() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resumePlay() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * 从第 seconds 秒处接着播放
     */
    public void playOnlineAtTime(int seconds) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(seconds * 1000);
            mMediaPlayer.start();
        }
    }

    public long getPlayedTime() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition() / 1000;
    }

    public long getTotalTime() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration() / 1000;
    }

    public void stopPlay() {
        if (mMediaPlayer == null) {
            return;
        }
        stopMediaPlayer();
        callbackSuccess(226, "PLAYER_STOP_SUCCESS");
    }

    private void stopMediaPlayer() {
        mainHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void callbackSuccess(int msgID, String msgInfo) {
        if (mVideoCallBack != null) {
            mVideoCallBack.onVideoSuccess(msgID, msgInfo);
        }
    }

    private void callbackFailure(int errorID, String errorInfo, int errorCode) {
        if (mVideoCallBack != null) {
            mVideoCallBack.onVideoFailure(errorID, errorInfo, errorCode);
        }
    }
}
