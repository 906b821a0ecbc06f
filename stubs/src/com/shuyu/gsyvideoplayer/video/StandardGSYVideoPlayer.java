// Stand-in for the GSYVideoPlayer library's StandardGSYVideoPlayer: a MediaPlayer-backed VideoView with title, back and full-screen buttons.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private int position;
    private boolean released;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** cacheWithPlay is accepted for the library's signature; the file is played in place. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        videoView.setVideoURI(Uri.parse(url));
        GSYVideoManager.register(this);
        return true;
    }

    public void startPlayLogic() {
        released = false;
        videoView.start();
    }

    public void onVideoPause() {
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        if (released && url != null) {
            videoView.setVideoURI(Uri.parse(url));
            released = false;
        }
        videoView.seekTo(position);
        videoView.start();
    }

    /** Frees the player; onVideoResume starts it again from the saved position. */
    public void release() {
        videoView.stopPlayback();
        released = true;
    }

    /** With touch on, the player shows seek and pause controls when tapped. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        videoView.setMediaController(isTouchWiget ? new MediaController(getContext()) : null);
    }

    /** This player reports no events, so there is no callback to keep; null clears nothing. */
    public void setVideoAllCallBack(Object callBack) {
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }
}
