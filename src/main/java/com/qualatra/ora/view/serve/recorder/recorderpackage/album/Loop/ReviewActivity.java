/*
 * Plays one recorded video, whose URL arrives in the launching intent's "extra" string, through
 * HikRecordPlayer into a TextureView, with seek, pause and resume controls. Nothing plays until
 * the start view is tapped: onViewClicked() shows a progress dialog and calls startPlay. The
 * player then reports back through the HikVideoCallBack methods, which size and move the seek bar
 * and time labels, and the first drawn frame hides the dialog. ReviewActivity_ViewBinding fills
 * the package-private view fields, and onCreate looks up the rest. Stopping the activity, or
 * opening the full view or the download dialog, stops playback and shows the start view again.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.playerlibrary.HikRecordPlayer;
import com.hikvision.playerlibrary.HikVideoCallBack;
import com.hikvision.playerlibrary.HikVideoModel;
import com.hikvision.playerlibrary.PackageFormat;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.FirmwareDialogActivity;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewActivity extends BaseActivity implements HikVideoCallBack {


    ImageView idReviewStart;
    TextView idIdReviewName;
    ImageView idLoopreviewMatch;
    TextView idReviewDowmload;
    ProgressBar idProgress;
    /**
     * Counts taps on ibPlay since the last reset; its parity is the pause state the toggle
     * listener uses.
     */
    private int count;
    private TextureView tvReview;
    private ImageView ibPlay;
    private TextView tvNow;
    private long playedTime;
    private long mTotalTime;
    private TextView tvTotal;
    private SeekBar sbReview;
    private String url;
    private Intent intent;
    /**
     * Stays null until the first start tap and is created anew by each startPlay, which is why
     * every control checks it for null.
     */
    private HikRecordPlayer mRecordPlayer;
    private boolean isPaused;
    /**
     * One model is shared by all startPlay calls, and each call sets all four of its values again
     * before playOnline.
     */
    HikVideoModel videoModel = new HikVideoModel();
    private boolean isStart = false;
    //下载路径
    String filePath = Environment.getExternalStorageDirectory() + File.separator + "recoder";

    @Override
    public int getContentViewId() {
        return R.layout.activity_review;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sbReview = findViewById(R.id.sb_review);
        sbReview.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Copies the bar's value into playedTime on every change, whether it comes from
                // the user or from setProgress in onVideoSuccess.
                progress = seekBar.getProgress();
                playedTime = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mRecordPlayer == null) {
                    return;
                }
                // The bar's maximum was set from getTotalTime in onVideoSuccess, so this value is
                // a position in the player's own time units and is passed straight to
                // playOnlineAtTime.
                int progress = seekBar.getProgress();
                //拖动结束后根据参数进行定位播放
                mRecordPlayer.playOnlineAtTime(progress);
                // Only the background drawable changes here, and count keeps its value.
                ibPlay.setBackground(ReviewActivity.this.getResources().getDrawable(R.drawable.photo_view_mid_pause));
            }
        });
        tvNow = findViewById(R.id.tv_now);
        tvTotal = findViewById(R.id.tv_total);
        intent = getIntent();
        url = intent.getStringExtra("extra");
        // idIdReviewName must already be bound at this point, or this line throws
        // NullPointerException.
        idIdReviewName.setText(getName(url));
        ImageButton imageButton = findViewById(R.id.ib_return);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvReview = findViewById(R.id.tv_review);
        tvReview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {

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
                // Runs for every new frame, so the dialog shown by onViewClicked() closes once the
                // first frame is drawn, and later calls only repeat the hide.
                hideNetProgressDialog();
            }
        });
        ibPlay = findViewById(R.id.ib_play);
        count = 0;
        ibPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An odd count means paused and an even count means playing, which assumes
                // playback was running at the first tap. count is reset in onCreate and when the
                // start view starts playback.
                if (mRecordPlayer == null) {
                    return;
                }
                count++;

                if (count % 2 == 1) {
                    // 暂停
                    ibPlay.setImageResource(R.drawable.video_i_start);
                    mRecordPlayer.pausePlay();
                } else if (count != 0 && count % 2 == 0) {
                    // 重新开始
                    ibPlay.setImageResource(R.drawable.video_i_pause);
                    mRecordPlayer.resumePlay();
                }

            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the subscription, halts the player and brings back the start view, so returning to
        // the screen needs another start tap, which builds a fresh player.
        EventBus.getDefault().unregister(this);

        stopPlay();
        idReviewStart.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void startPlay() {
        // 创建RecordPlay实例，设置回调
        mRecordPlayer = new HikRecordPlayer();
        // Duration, progress and error reports come back to this activity's onVideoSuccess and
        // onVideoFailure.
        mRecordPlayer.setVideoCallBack(this);
        // 用HikVideoModel设置回放的参数
        videoModel.setTextureView(tvReview);//设置播放控件
        videoModel.setUrl(url);//设置文件完整url
        videoModel.setHardDecode(true);//使用硬解码
        videoModel.setPackageFormat(PackageFormat.PACKAGE_FORMAT_MP4);//设置下载流打包格式
        mRecordPlayer.playOnline(videoModel);
    }

    private void stopPlay() {
        if (mRecordPlayer != null) {
            mRecordPlayer.stopPlay();
        }
    }

    @Override
    public void onVideoSuccess(final int successCode, final String successMsg) {
        // 216: 总时长更新, 217: 播放进度更新
        if (successCode == 216) {
            if (mRecordPlayer == null) {
                return;
            }
            //总时长
            final long playedTimeBak = mRecordPlayer.getTotalTime();
            //更新UI显示总时长
            tvTotal.setText(formatLongToTimeStr(playedTimeBak));
            //设置进度条最大值
            sbReview.setMax((int) playedTimeBak);
        } else if (successCode == 217) {
            if (mRecordPlayer == null) {
                return;
            }
            //当前进度
            final long playedTimeBak = mRecordPlayer.getPlayedTime();
            //更新UI显示当前已播放时间
            tvNow.setText(formatLongToTimeStr(playedTimeBak));
            //更新UI显示播放进度条
            sbReview.setProgress((int) playedTimeBak);
        }
    }

    @Override
    public void onVideoFailure(int i, String s, int i1) {
        // Hides the dialog in case no frame was ever drawn and shows the start view so the user
        // can try again; only the message text s reaches the toast.
        hideNetProgressDialog();
        idReviewStart.setVisibility(View.VISIBLE);
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * 类型long数据转00:00:00
     */
    public static String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // l is taken as a count of seconds, truncated to int, and negative values are clamped to
        // zero; a null l throws NullPointerException. Example: 3725 gives minute 62 and second 5,
        // then hour 1 and minute 2, so the result is "01:02:05". Hours are not capped, and the
        // "00" pattern keeps longer numbers whole, so 360000 gives "100:00:00".
        second = l.intValue();
        if (second < 0) {
            second = 0;
        }
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        //不足两位使用0补位
        DecimalFormat format = new DecimalFormat("00");
        return format.format(hour) + ":" + format.format(minute) + ":" + format.format(second);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_review_start:
                // Does nothing, because the start view's listener calls the no-argument
                // onViewClicked instead.
                break;
            case R.id.id_loopreview_match:
                // Both of these branches stop playback and show the start view before leaving,
                // then pass the same url under "videoUrl".
                stopPlay();
                idReviewStart.setVisibility(View.VISIBLE);
                Intent intent = new Intent(this, FullReviewActivity.class);
                intent.putExtra("videoUrl", url);
                startActivity(intent);
                break;
            case R.id.id_review_dowmload:
                stopPlay();
                idReviewStart.setVisibility(View.VISIBLE);
                Intent intent1 = new Intent(this, FirmwareDialogActivity.class);
                intent1.putExtra("videoUrl", url);
                startActivity(intent1);
                break;
        }
    }

    private String getName(String fileName) {
        // fileName must contain "ch": with no match indexOf returns -1 and substring throws.
        // Example: ".../ch01_0001.mp4" gives "ch01_0001.mp4".
        return fileName.substring(fileName.indexOf("ch"));
    }

    public void onViewClicked() {
        showNetProgressDialog();
        // Resetting count makes the next tap on ibPlay odd, so it pauses, which matches the pause
        // icon set below.
        count = 0;
        ibPlay.setImageResource(R.drawable.video_i_pause);
        startPlay();
        // Hiding the start view keeps it from being tapped again while this player runs; onStop,
        // onVideoFailure and the other click cases show it again.
        idReviewStart.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(DownLoadMessageEvent message) {
        // Only tags 4 and 6 change the bar: 4 resets it to zero and 6 copies the event's progress,
        // cast to int, while any other tag is ignored.
        final int tag = message.getTag();
        switch (tag) {
            case 4:
                idProgress.setProgress(0);
                break;
            case 6:
                idProgress.setProgress((int) message.getProgress());
                break;
        }
    }

}
