/*
 * Shows a dashcam's live video full screen in landscape and lets the user control the camera from
 * on top of it. When the TextureView's surface becomes available, the camera's capabilities are
 * fetched and its first RTSP address is played into that view. The buttons for photo, manual
 * recording, time-lapse start and stop, and sound on or off each send one asynchronous SDK
 * request, and most replies update dialogs and toasts on the UI thread. Successful photo and video
 * requests post a PreviewMessageEvent. isPreview and hikPreviewPlayer are shared between starting,
 * stopping and destroying the preview, and they decide whether leaving the screen waits for the
 * player's stop callback or finishes at once.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dashcamsdkpre.AllParamWithChanBO;
import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.CorrTimeDTO;
import com.hikvision.dashcamsdkpre.DashcamApi;
import com.hikvision.dashcamsdkpre.GetAllCurrentSettingsBO;
import com.hikvision.dashcamsdkpre.GetBasicCapabilitiesBO;
import com.hikvision.dashcamsdkpre.SetSettingDTO;
import com.hikvision.dashcamsdkpre.StartRecordBO;
import com.hikvision.dashcamsdkpre.StartRecordDTO;
import com.hikvision.dashcamsdkpre.StopRecordBO;
import com.hikvision.dashcamsdkpre.StopRecordDTO;
import com.hikvision.dashcamsdkpre.TakePhotoBO;
import com.hikvision.dashcamsdkpre.TakePhotoDTO;
import com.hikvision.dashcamsdkpre.api.CapabilityApi;
import com.hikvision.dashcamsdkpre.api.ControlApi;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.enums.ChannelType;
import com.hikvision.dashcamsdkpre.enums.RecordType;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.hikvision.playerlibrary.HikPreviewPlayer;
import com.hikvision.playerlibrary.HikVideoCallBack;
import com.hikvision.playerlibrary.HikVideoModel;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FullScreenActivity extends BaseActivity {
    private static final int PROGRESS_UPDATE = 1;
    ImageView idFullvideoGoback;
    TextureView fullTvRadio;
    ImageView idFullViderVoice;
    ImageView idTaktPhontImg;
    ImageView idTaktVideoImg;
    ImageView idTaktVideoTimeImgOff;
    ImageView idTaktVideoTimeImg;
    CircleNumberProgressBar idFullTimeProgress;
    LinearLayout idFullTimeLayout;
    TextView idFullLoadText;
    RelativeLayout idFullProgresslayout;
    RelativeLayout idIdFullTimeProgressLayout;
    ImageView idFullVideoREC;
    LinearLayout idFullVideoPhoneVideo;
    ImageView idFullVideoNarrow;
    /**
     * True means sound is on, matching the i_voice_and icon. It reflects the camera's confirmed
     * state: it is seeded by GetFBL and flipped only after a setParam request succeeds.
     */
    private boolean luyin = true;         //声音开关
    private DashcamApi mDashcamApi;
    /**
     * Set only after a successful capabilities reply has started the player, and cleared by
     * stopPreview and onDestroy. The back and narrow buttons read it to choose between waiting for
     * the player and finishing at once.
     */
    private boolean isPreview;
    /**
     * Replaced on every successful startPreview; any earlier instance is stopped and released
     * first.
     */
    private HikPreviewPlayer hikPreviewPlayer;

    private int mNotificationNumber;                        //起通知的标志，退出时会使用
    private boolean isTakeing = false;          //是否在延时录像
    Handler handler = new Handler();

    @Override
    public int getContentViewId() {
        // Landscape is requested whenever the layout id is supplied, so this screen is always
        // shown sideways.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return R.layout.activity_fullscreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that onPause can remove the notification listener through the same SDK instance.
        mDashcamApi = DashcamApi.getInstance();
        // Alpha runs from 0 to 255. So 45 leaves the time bar about 18% opaque and 130 leaves the
        // progress overlay about 51% opaque.
        idFullTimeLayout.getBackground().setAlpha(45);
        idIdFullTimeProgressLayout.getBackground().setAlpha(130);
        // Preview start waits on the surface listener, while the settings query runs at once, so
        // the two replies can arrive in either order.
        initRadio();
        GetFBL();
    }

    private void initRadio() {
        fullTvRadio.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Each time a surface becomes available, a new capabilities request is made, and a
                // successful reply rebuilds the player.
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false leaves the release of the SurfaceTexture to the app, not to the
                // TextureView.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }


    /**
     * 启动预览
     */
    private void startPreview() {
        // The stream address comes only from the capabilities reply. A failure does nothing, so
        // isPreview stays false and leaving the screen finishes at once.
        CapabilityApi.getBasicCapabilities(new DashcamResponseListener<GetBasicCapabilitiesBO>() {
            @Override
            public void onDashcamResponseSuccess(GetBasicCapabilitiesBO p) {
                // The first entry of the RTSP server list is used and stored in address.
                address = p.getRTSPServerList().get(0).getUrl();
                // The previous player is torn down before the new one is created, so only one
                // player feeds fullTvRadio.
                if (hikPreviewPlayer != null) {
                    hikPreviewPlayer.stopPreview();
                    hikPreviewPlayer.release();
                }
                hikPreviewPlayer = new HikPreviewPlayer();
                HikVideoModel model = new HikVideoModel();
                model.setUrl(address);
                model.setTextureView(fullTvRadio);
                hikPreviewPlayer.startPreview(model);
                isPreview = true;
            }

            @Override
            public void onDashcamResponseFailure(BaseBO p) {
            }
        });
    }

    /**
     * 校时
     */
    private void correctTime() {
        // Sends the phone's current local time as a "yyyy-MM-dd HH:mm:ss" string built with the
        // default locale.
        CorrTimeDTO para = new CorrTimeDTO();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String formatTime = format.format(new Date());
        para.setTime(formatTime);
        ControlApi.corrTime(para, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(BaseBO p) {
                Toast.makeText(FullScreenActivity.this, "校时成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDashcamResponseFailure(final BaseBO p) {
                // The error toast is posted to the UI thread because listener callbacks are
                // handled off the UI thread elsewhere in this class.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FullScreenActivity.this, p.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //记得注销
    @Override
    public void onPause() {
        super.onPause();
        mDashcamApi.removeNotificationListener(mNotificationNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed while the player is still alive, for
        // example without going through the back or narrow buttons.
        if (hikPreviewPlayer != null) {
            hikPreviewPlayer.stopPreview();
            hikPreviewPlayer.release();
            hikPreviewPlayer = null;
            isPreview = false;
        }
    }

    /**
     * 关闭预览
     */
    private void stopPreview() {
        if (hikPreviewPlayer != null) {
            // The callback is installed before stopPreview and release, so the player's stop
            // report can reach it. The progress dialog shown by the caller stays up until the
            // activity finishes.
            hikPreviewPlayer.setVideoCallBack(new HikVideoCallBack() {
                @Override
                public void onVideoSuccess(int status, String msg) {
                    // finish shortly after the player reports status 226
                    if (226 == status) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                }

                @Override
                public void onVideoFailure(int status, String msg, int retryTime) {
                }
            });
            hikPreviewPlayer.stopPreview();
            hikPreviewPlayer.release();
            hikPreviewPlayer = null;
        }
        // Cleared even when there was no player, so a later back press takes the immediate-finish
        // branch.
        isPreview = false;
    }

    public void onViewClicked(View view) {
        // The back button and the narrow button share the same exit logic. Every other id maps to
        // exactly one camera command.
        switch (view.getId()) {
            case R.id.id_fullvideo_goback:
                // In the preview branch the dialog is not hidden here; it stays until the stop
                // callback finishes the activity.
                showNetProgressDialog();
                if (isPreview) {
                    stopPreview();
                } else {
                    hideNetProgressDialog();
                    finish();
                }
                break;
            case R.id.id_full_vider_voice:
                changeLuyin();
                break;
            case R.id.id_takt_phont_img:
                takePhoto();
                break;
            case R.id.id_takt_video_img:
                takeRadio();
                break;
            case R.id.id_takt_video_time_img_off:
                stopTakeRadio();
                break;
            case R.id.id_takt_video_time_img_on:
                takeTimeRadio();
                break;
            case R.id.id_full_video_narrow:
                showNetProgressDialog();
                // With a preview running, finishing happens through the stop callback; otherwise
                // the dialog is hidden and the activity finishes at once.
                if (isPreview) {
                    stopPreview();
                } else {
                    hideNetProgressDialog();
                    finish();
                }
                break;
        }
    }

    /**
     * 录像
     */
    private void takeRadio() {
        // Starts a manual recording on channel 1. The dialog stays up until either reply arrives,
        // and success also posts a "video" event on the default EventBus for any subscriber.
        showPreviewProgressDialog("录像中...");
        StartRecordDTO para = new StartRecordDTO();
        para.setChanNo(1);
        para.setRecordType(RecordType.MANUAL_RECORD);
        ControlApi.startRecord(para, new DashcamResponseListener<StartRecordBO>() {
            @Override
            public void onDashcamResponseSuccess(StartRecordBO p) {
                // Both replies switch to the UI thread because they touch the dialog and show
                // toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePreviewProgressDialog();
                        Toast.makeText(FullScreenActivity.this, "录像成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new PreviewMessageEvent("video"));
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO p) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePreviewProgressDialog();
                        Toast.makeText(FullScreenActivity.this, "录像失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 开始缩时录像
     */
    private void takeTimeRadio() {
        // The confirmation toast and the dialog are handled before the request is sent. After
        // that, only a failure reply produces further feedback.
        showNetProgressDialog();
        ToastUtil.showToast(this, "开始缩时录像成功");
        hideNetProgressDialog();
        StartRecordDTO para = new StartRecordDTO();
        para.setChanNo(1);
        // This record type has to match the one stopTakeRadio sends for the time-lapse recording
        // to be stopped.
        para.setRecordType(RecordType.TIMELAPSE_RECORD);
        ControlApi.startRecord(para, new DashcamResponseListener<StartRecordBO>() {
            @Override
            public void onDashcamResponseSuccess(StartRecordBO p) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO p) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideNetProgressDialog();
                        Toast.makeText(havalService, "缩时录像失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 结束缩时录像
     */
    private void stopTakeRadio() {
        showNetProgressDialog();
        StopRecordDTO para = new StopRecordDTO();
        para.setChanNo(1);
        // Same channel and type as takeTimeRadio. A success reply only hides the dialog.
        para.setRecordType(RecordType.TIMELAPSE_RECORD);
        ControlApi.stopRecord(para, new DashcamResponseListener<StopRecordBO>() {
            @Override
            public void onDashcamResponseSuccess(StopRecordBO p) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideNetProgressDialog();
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(final BaseBO p) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideNetProgressDialog();
                        // The failure text is looked up from the numeric result code through
                        // PreviewFragment.getErrorMsg.
                        Toast.makeText(FullScreenActivity.this, PreviewFragment.getErrorMsg(p.getResult(), FullScreenActivity.this), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        showPreviewProgressDialog("拍照中...");
        TakePhotoDTO para = new TakePhotoDTO();
        // Requests one shot, with number set to 1, from the front channel. The interval of 3 is
        // passed to the SDK as is.
        para.setChannelType(ChannelType.FRONT);
        para.setInterval(3);
        para.setNumber(1);
        ControlApi.takePhoto(para, new DashcamResponseListener<TakePhotoBO>() {
            @Override
            public void onDashcamResponseSuccess(TakePhotoBO p) {
                // The path is read on the callback thread and captured as final for the UI
                // runnable.
                final String filePath = p.getFilePath();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden on every reply; the toast and event follow only
                        // when a file path came back.
                        hidePreviewProgressDialog();
                        if (!TextUtils.isEmpty(filePath)) {
                            Toast.makeText(FullScreenActivity.this, "拍照成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new PreviewMessageEvent("photo"));
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO p) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hidePreviewProgressDialog();
                        Toast.makeText(FullScreenActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private String getName(String url) {
        // Returns the text from the first "ch" onward, so "abc/ch1" gives "ch1". If "ch" is
        // absent, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        return url.substring(url.indexOf("ch"));
    }

    /**
     * 设置或关闭声音
     */
    private void changeLuyin() {
        showNetProgressDialog();
        // The request asks for the opposite of luyin, but luyin itself is not changed here. A
        // failed request therefore leaves both the flag and the icon as they were.
        SetSettingDTO para = new SetSettingDTO();
        para.setChanNo(1);
        if (luyin) {
            para.setSoundSwitch(false);
        } else {
            para.setSoundSwitch(true);
        }
        SettingApi.setParam(para, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(BaseBO p) {
                hideNetProgressDialog();
                //返回成功后再修改状态
                if (luyin) {
                    luyin = false;
                } else {
                    luyin = true;
                }
                if (luyin) {
                    idFullViderVoice.setImageResource(R.drawable.i_voice_and);
                } else {
                    idFullViderVoice.setImageResource(R.drawable.i_voice_off_and);
                }

            }

            @Override
            public void onDashcamResponseFailure(BaseBO p) {
                // On failure, the SDK's error message is shown and the state is left unchanged.
                hideNetProgressDialog();
                Toast.makeText(FullScreenActivity.this, p.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void GetFBL() {
        // Reads all current settings once at creation to seed luyin and the voice icon from the
        // first channel's entry. A failure reply, a null or empty list, or a null soundSwitch
        // leaves luyin true and the icon as inflated.
        GettingApi.getAllCurrentSettings(new DashcamResponseListener<GetAllCurrentSettingsBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetAllCurrentSettingsBO p) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<AllParamWithChanBO> list = p.getAllParamWithChanBOList();
                        if (list != null && list.size() > 0) {
                            // The value is boxed, so the null check below is needed before
                            // unboxing.
                            Boolean soundSwitch = list.get(0).isSoundSwitch();
                            if (soundSwitch != null) {
                                if (soundSwitch) {
                                    luyin = true;
                                    idFullViderVoice.setImageResource(R.drawable.i_voice_and);
                                } else {
                                    luyin = false;
                                    idFullViderVoice.setImageResource(R.drawable.i_voice_off_and);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO p) {

            }
        });
    }

    /**
     * Holds the RTSP address from the most recent successful capabilities reply.
     */
    private String address;

    /**
     * Shows the overlay layout with the given text, and hideLoading removes it again.
     */
    private void showLoading(String text) {
        idIdFullTimeProgressLayout.setVisibility(View.VISIBLE);
        idFullLoadText.setText(text);
    }

    private void hideLoading() {
        // The overlay disappears 1000 ms after the call, through a Handler on the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                idIdFullTimeProgressLayout.setVisibility(View.GONE);
            }
        }, 1000);
    }
}
