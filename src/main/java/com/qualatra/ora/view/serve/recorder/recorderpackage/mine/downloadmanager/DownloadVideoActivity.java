/*
 * Plays a recorder video from a URL passed in the launching intent, using a GSY standard player
 * embedded under the activity's own title bar. The title is cut from the URL and the download
 * label is hidden. The player's fullscreen button rotates the screen and swaps which title bar and
 * back button are visible. Lifecycle callbacks pause, resume and release the player, and back
 * first leaves landscape before closing the activity.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DownloadVideoActivity extends BaseActivity {

    @BindView(R.id.id_progress)
    ProgressBar idProgress;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.id_id_review_name)
    TextView idIdReviewName;
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.rl_review_title)
    RelativeLayout rlReviewTitle;
    @BindView(R.id.id_review_dowmload)
    TextView idReviewDowmload;

    /**
     * Read from the "extra" intent string; getName requires it to be non-null.
     */
    private String url;
    private boolean isDownload;
    OrientationUtils orientationUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lines run after super.onCreate and use bound views, so the layout from
        // getContentViewId must be set and bound by the time super.onCreate returns.
        url = getIntent().getStringExtra("extra");
        isDownload = getIntent().getBooleanExtra("isDownload",false);

        idReviewDowmload.setVisibility(View.GONE);

        ImageButton idBack = findViewById(R.id.ib_return);
        idBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        idIdReviewName.setText(getName(url));

        init();


    }

    /**
     * Returns the text from the first occurrence of "ch" to the end; "/video/ch1_0001.mp4" yields
     * "ch1_0001.mp4", and any earlier "ch" in the path would be matched instead.
     */
    private String getName(String recordName) {

        int i = recordName.indexOf("ch");
        return recordName.substring(i);
    }

    private void init() {
        detailPlayer.setUp(url, true, getName(url));
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        // Created before the fullscreen listener and onBackPressed use it; both assume it is
        // non-null.
        orientationUtils = new OrientationUtils(this, detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                // A screen type of 0 matches ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: landscape
                // hides the activity's title bar and padding and shows the player's own title and
                // back button, and portrait restores the opposite.
                if (orientationUtils.getScreenType() == 0) {
                    rlReviewTitle.setVisibility(View.GONE);
                    paddingView.setVisibility(View.GONE);
                    detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                    detailPlayer.getBackButton().setVisibility(View.VISIBLE);
                } else {
                    rlReviewTitle.setVisibility(View.VISIBLE);
                    paddingView.setVisibility(View.VISIBLE);
                    detailPlayer.getTitleTextView().setVisibility(View.GONE);
                    detailPlayer.getBackButton().setVisibility(View.GONE);
                }
            }
        });
        detailPlayer.setIsTouchWiget(true);
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Playback starts as soon as setup and all listeners are in place.
        detailPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared GSY manager, not just this player, then detaches
        // the orientation listener if init created it.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {

        // In landscape, back clicks the fullscreen button to return to portrait and keeps the
        // activity open; only a back press in portrait clears the player callbacks and finishes.
        if (orientationUtils.getScreenType() == 0) {
            detailPlayer.getFullscreenButton().performClick();
            return;
        }
        detailPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public int getContentViewId() {
        // Layout resource handed to the base activity.
        return R.layout.activity_review_new;
    }

}
