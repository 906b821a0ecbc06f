/*
 * Plays one video from a URL passed in the intent in a GSY video player, with a title bar showing
 * a name cut from that URL. A download button is shown only when the intent says the video is not
 * yet downloaded, and it opens FirmwareDialogActivity with the same URL. Progress events received
 * on the main thread drive a progress bar. The player follows the activity lifecycle: pause,
 * resume, release on destroy. The fullscreen button rotates the screen instead of expanding the
 * player, and back first rotates back to portrait before leaving.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.FirmwareDialogActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewReviewActivity extends BaseActivity {
    @BindView(R.id.id_review_dowmload)
    TextView idReviewDowmload;
    @BindView(R.id.rl_review_title)
    RelativeLayout rlReviewTitle;
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.id_review_name)
    TextView idIdReviewName;
    @BindView(R.id.padding_view)
    View paddingView;
    @BindView(R.id.id_progress)
    ProgressBar idProgress;
    /**
     * Read once in onCreate and reused for the displayed name, the player source and the download
     * request.
     */
    private String url;
    private boolean isDownload;

    /**
     * Created in init; onDestroy and onBackPressed both rely on it.
     */
    OrientationUtils orientationUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("extra");
        // When true the video is already downloaded, so the download button is hidden.
        isDownload = getIntent().getBooleanExtra("isDownload", false);
        if (isDownload) {
            idReviewDowmload.setVisibility(View.GONE);
        } else {
            idReviewDowmload.setVisibility(View.VISIBLE);
        }
        // The return button just closes the activity, without the landscape check that
        // onBackPressed does.
        ImageButton mIbReturn=findViewById(R.id.ib_return);
        mIbReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getName runs before init, so an unsuitable URL fails here before the player is set up.
        idIdReviewName.setText(getName(url));
        init();
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_review_new;
    }

    @OnClick(R.id.id_review_dowmload)
    public void onViewClicked(View view) {
        // The id check lets this handler serve more buttons later; only the download button is
        // bound to it now.
        if (view.getId() == R.id.id_review_dowmload) {
            Intent intent = new Intent(this, FirmwareDialogActivity.class);
            intent.putExtra("videoUrl", url);
            startActivity(intent);
            //下载
        }
    }

    private String getName(String url) {
        // Requires url to contain "ch": the name is the suffix from its first occurrence, e.g.
        // ".../DCIM/ch1_0012.mp4" yields "ch1_0012.mp4".
        return url.substring(url.indexOf("ch"));
    }

    /**
     * Runs on the main thread, so it may touch the progress bar directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(DownLoadMessageEvent messageEvent) {

        int tag = messageEvent.getTag();
        switch (tag) {
            case 4:
                // Tag 4 resets the bar to zero and tag 6 sets it to the event's progress cast to
                // int, dropping any fraction, e.g. 42.9 becomes 42; other tags are ignored.
                idProgress.setProgress(0);
                break;
            case 6:
                idProgress.setProgress((int) messageEvent.getProgress());
                break;
            default:
                break;
        }
    }


    private void init() {
        // setUp must come before startPlayLogic below; the player title and back button start
        // hidden because the activity's own title bar shows the name in portrait.
        detailPlayer.setUp(url, true, getName(url));
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                // A screen type of 0 equals ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so after
                // rotating to landscape the activity bar and padding are hidden and the player's
                // own title and back button take their place; any other type restores portrait
                // chrome.
                if (orientationUtils.getScreenType()==0){
                    rlReviewTitle.setVisibility(View.GONE);
                    paddingView.setVisibility(View.GONE);
                    detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                    //设置返回键
                    detailPlayer.getBackButton().setVisibility(View.VISIBLE);
                }else {
                    rlReviewTitle.setVisibility(View.VISIBLE);
                    paddingView.setVisibility(View.VISIBLE);
                    detailPlayer.getTitleTextView().setVisibility(View.GONE);
                    //设置返回键
                    detailPlayer.getBackButton().setVisibility(View.GONE);
                }
            }
        });
        //是否可以滑动调整
        detailPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts playback as soon as the player is configured, without waiting for a tap.
        detailPlayer.startPlayLogic();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing with the activity keeps audio from playing in the background; onResume continues
        // from the same point.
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
        // Releases the players held by the shared GSYVideoManager; the null check covers a destroy
        // before init ran.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, back clicks the fullscreen button, whose listener rotates to portrait
            // and restores the title bar, and returns so the activity stays open.
            detailPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clearing the player callbacks before finishing stops them from reaching an activity that
        // is closing.
        detailPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
