/*
 * Drives a dashcam's live preview screen: it plays the device's RTSP stream into a TextureView
 * through HikPreviewPlayer, and sends record, timelapse, photo, sound and resolution commands
 * through the dashcam SDK's static APIs. When the device is connected, initView starts three flows
 * that do not wait for one another: the capability chain, which stores the download path in
 * GlobalInfo; the settings read, which fills the resolution label and the sound flag; and the
 * surface listener, which starts the stream. Each SDK reply arrives through a
 * DashcamResponseListener, and many of them post back to the UI thread before touching views.
 * After a recording or a photo, the first entry of a device file list is stored in albumItem and
 * shown as a thumbnail, which firstIntentClick later opens. Lifecycle callbacks and EventBus
 * events stop and restart the player, and isPreview records whether a stream is meant to run.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hikvision.dashcamsdkpre.AllParamWithChanBO;
import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.CorrTimeDTO;
import com.hikvision.dashcamsdkpre.FileInfoBO;
import com.hikvision.dashcamsdkpre.GetAllCurrentSettingsBO;
import com.hikvision.dashcamsdkpre.GetBasicCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetFileListBO;
import com.hikvision.dashcamsdkpre.GetFileListDTO;
import com.hikvision.dashcamsdkpre.GetImageCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetIntelligentCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetNetworkCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetStorageCapabilitiesBO;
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
import com.hikvision.dashcamsdkpre.api.SessionApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.enums.ChannelType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.VideoResolutionType;
import com.hikvision.dashcamsdkpre.enums.MediaType;
import com.hikvision.dashcamsdkpre.enums.RecordType;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.hikvision.playerlibrary.HikPreviewPlayer;
import com.hikvision.playerlibrary.HikVideoCallBack;
import com.hikvision.playerlibrary.HikVideoModel;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.serve.recorder.DisconnectShutdownEvent;
import com.qualatra.ora.view.serve.recorder.GlobalInfo;
import com.qualatra.ora.view.serve.recorder.RecorderDialogBuilder;
import com.qualatra.ora.view.serve.recorder.recorderpackage.RecoderHomeActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop.NewReviewActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.image.AlbumItem;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.image.HomeQuestionListModel;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.image.PhotoViewActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewFragment extends BaseFragment {
    /**
     * Views bound by ButterKnife in onCreateView. idLuyin shows the sound state and
     * idFenbianlvText shows the resolution. idPreviewIsvideo also serves as the marker that
     * firstIntentClick reads to choose a viewer.
     */
    ImageButton idPreviewBackImage;
    TextureView tvRadio;
    ImageView idStopHomeTimevideo;
    ImageView idPreviewTakePhoto;
    ImageView idPreviewTakeRadio;
    ImageView idPreviewTaketimeradio;
    ImageView idPreviewImage;
    TextView idPreviewTime;
    TextView idPreviewSdstate;
    ImageView idPreviewIsvideo;
    RelativeLayout idPreviewImageRadioLayout;
    RelativeLayout idPreviewTextLayout;
    RelativeLayout idIdPreviewNolinkLayout;
    TextView idFenbianlvText;
    ImageView idLuyin;
    ImageView idQuanping;
    /**
     * Host activity, set by the cast in onAttach. Progress dialogs, snackbars and most UI-thread
     * posts go through it.
     */
    RecoderHomeActivity recoderHomeActivity;


    /**
     * Set once the view is inflated and bound. lazyLoad and the full-screen click both check it.
     */
    private boolean isPrepared;
    /**
     * The single live player, or null when no stream runs. Each release path sets it back to null,
     * so startPreview and the availability check in initRadio can tell whether one exists.
     */
    private HikPreviewPlayer hikPreviewPlayer;
    /**
     * Top-level capability answer. Every step of the capability chain reads its has... flags, so
     * those steps can only run after getCapabilities has stored a result here.
     */
    private GetCapabilitiesBO mCapabilitiesBO;
    /**
     * RTSP URL taken from the first server in the basic capabilities. It is refreshed on every
     * startPreview.
     */
    private String address;
    /**
     * Local copy of the device sound switch. GetFBL sets it from the device, and changeLuyin flips
     * it only after the device accepts the change.
     */
    private boolean luyin = true;
    private Boolean isLink;
    /**
     * True while a stream is meant to run. onStop and the disconnect event clear it, and onResume
     * restarts the stream only when it is false.
     */
    private boolean isPreview = false;
    /**
     * Set as soon as a timelapse start is requested, before the device answers. A rejected start
     * or a successful stopTakeRadio clears it. While it is true, further start taps only show a
     * toast.
     */
    private boolean isTimeRadio = false;
    /**
     * Latest file fetched by getNewFirstVideo or getNewFirstImage. Both overwrite this same
     * instance, and firstIntentClick reads it.
     */
    AlbumItem albumItem = new AlbumItem();
    /**
     * Reused list that firstIntentClick clears and refills with the one file to show.
     */
    protected List<String> mImageList = new ArrayList<String>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a RecoderHomeActivity. Every dialog, toast
        // and snackbar call below relies on this reference.
        recoderHomeActivity = (RecoderHomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recoderpreview, null);
        // Binding has to happen before initView, because initView touches the bound views right
        // away.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        // Registration happens on each view creation. onDestroyView unregisters, so a recreated
        // view can register again.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    public void initView() {
        // Set before the connection check, so onResume skips its restart even when the device
        // turned out to be offline.
        isPreview = true;
        if (mDashcamApi.isConnected()) {
            isLink = true;
            idIdPreviewNolinkLayout.setVisibility(View.GONE);
            recoderHomeActivity.showGreenSnack("记录仪连接成功！");
            // None of these three calls waits for the others. getNewFirstVideo and
            // getNewFirstImage later depend on the download path that this chain stores.
            getCapabilities();
            GetFBL();
            initRadio();
        } else {
            isLink = false;
            idIdPreviewNolinkLayout.setVisibility(View.VISIBLE);
            recoderHomeActivity.showRedSnack("记录仪连接失败");
            // The no-link overlay stays visible until a later MessageEvent reruns initView while
            // the device is connected.
            startActivity(new Intent(getActivity(), NoLinkDialogActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PreviewMessageEvent event) {
        // Any other message, including null, refreshes the photo thumbnail instead of the video
        // one.
        if ("video".equals(event.getMessage())) {
            getNewFirstVideo();
        } else {
            getNewFirstImage();
        }

    }

    /**
     * Starts the stream once tvRadio has a surface, and releases the player when the surface goes
     * away.
     */
    private void initRadio() {
        tvRadio.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Fires when the surface is first created. The player needs it, because the model
                // hands tvRadio to the player to draw into.
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The player stops drawing here, and returning true lets TextureView release the
                // SurfaceTexture.
                if (hikPreviewPlayer != null) {
                    hikPreviewPlayer.stopPreview();
                    hikPreviewPlayer.release();
                    hikPreviewPlayer = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // The surface may already exist, for example after a reconnect, so the callback above
        // would not fire.
        if (tvRadio.isAvailable() && hikPreviewPlayer == null) {
            startPreview();
        }
    }

    private void startPreview() {
        // The RTSP address is fetched again on each start rather than reusing the stored address.
        CapabilityApi.getBasicCapabilities(new DashcamResponseListener<GetBasicCapabilitiesBO>() {
            @Override
            public void onDashcamResponseSuccess(GetBasicCapabilitiesBO basicCapabilitiesBO) {
                isPreview = true;
                // Only the first RTSP server is used. An empty server list would throw
                // IndexOutOfBoundsException here.
                address = basicCapabilitiesBO.getRTSPServerList().get(0).getUrl();
                // A new player is created on every call; one still running is released first.
                if (hikPreviewPlayer != null) {
                    hikPreviewPlayer.stopPreview();
                    hikPreviewPlayer.release();
                }
                hikPreviewPlayer = new HikPreviewPlayer();
                HikVideoModel model = new HikVideoModel();
                // Hardware decoding is requested, and frames go straight into tvRadio through the
                // model.
                model.setHardDecode(true);
                model.setUrl(address);
                model.setTextureView(tvRadio);
                hikPreviewPlayer.startPreview(model);
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
            }
        });
    }

    private void stopPreview() {
        if (hikPreviewPlayer != null) {
            // Used only by the full-screen button. The callback is installed before the player
            // stops. When the callback reports code 226, the progress dialog that the click opened
            // is hidden one second later and FullScreenActivity opens.
            hikPreviewPlayer.setVideoCallBack(new HikVideoCallBack() {
                @Override
                public void onVideoSuccess(int i, String s) {
                    if (226 == i) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                //延迟一秒跳转
                                recoderHomeActivity.hideNetProgressDialog();
                                startActivity(new Intent(getActivity(), FullScreenActivity.class));
                            }

                        }, 1000);
                    }
                }

                @Override
                public void onVideoFailure(int i, String s, int i1) {

                }
            });
            hikPreviewPlayer.stopPreview();
            hikPreviewPlayer.release();
            hikPreviewPlayer = null;
        }
        // Cleared even when no player existed, so the next onResume restarts the stream.
        isPreview = false;
    }

    private void disconnect() {
        // A null listener is passed, so the result of the disconnect is never observed.
        mDashcamApi.disconnect(null);
    }


    private void correctTime() {
        CorrTimeDTO corrTimeDTO = new CorrTimeDTO();
        // The phone's current time is formatted with the default locale and time zone in the
        // pattern the device expects.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        corrTimeDTO.setTime(date);

        ControlApi.corrTime(corrTimeDTO, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(BaseBO baseBO) {
                Toast.makeText(getActivity(), "校时成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getActivity(), baseBO.getErrorMsg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        });
    }

    private void stopSession() {
        // The disconnect follows either reply, so the link is closed even if the device refuses to
        // end the session.
        SessionApi.stopSession(new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(BaseBO baseBO) {
                disconnect();
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                disconnect();
            }
        });
    }

    @OnClick({R.id.id_preview_back_image, R.id.id_quanping, R.id.id_luyin, R.id.id_fenbianlv_text, R.id.id_preview_taketimeradio_on
            , R.id.id_preview_taketimeradio_off, R.id.id_preview_take_photo, R.id.id_preview_takeradio, R.id.id_preview_image})
    public void onViewClicked(View view) {
        // Each device action first checks isConnected and opens NoLinkDialogActivity if the link
        // is down. Only the thumbnail tap and the back button skip that check.
        switch (view.getId()) {
            case R.id.id_preview_back_image:
                // The session is stopped before the confirm dialog appears, so it ends even if the
                // user then cancels.
                stopSession();
                GoFinish();
                break;
            case R.id.id_quanping:
                if (mDashcamApi.isConnected()) {
                    recoderHomeActivity.showNetProgressDialog();
                    if (isPrepared) {
                        // Without isPrepared the progress dialog stays up, because only the
                        // callback installed in stopPreview hides it.
                        stopPreview();
                    }
                } else {
                    startActivity(new Intent(getActivity(), NoLinkDialogActivity.class));
                }
                break;
            case R.id.id_luyin:
                if (mDashcamApi.isConnected()) {
                    changeLuyin();
                } else {
                    startActivity(new Intent(getActivity(), NoLinkDialogActivity.class));
                }
                break;
            case R.id.id_fenbianlv_text:
                if (mDashcamApi.isConnected()) {
                    changeFBL();
                } else {
                    startActivity(new Intent(getActivity(), NoLinkDialogActivity.class));
                }
                break;
            case R.id.id_preview_taketimeradio_on:
                if (mDashcamApi.isConnected()) {
                    takeTimeRadio();
                } else {
                    startActivity(new Intent(getActivity(), NoLinkDialogActivity.class));
                }
                break;
            case R.id.id_preview_taketimeradio_off:
                if (mDashcamApi.isConnected()) {
                    stopTakeRadio();
                } else {
                    startActivity(new Intent(getActivity(), NoLinkDialogActivity.class));
                }
                break;
            case R.id.id_preview_take_photo:
                if (mDashcamApi.isConnected()) {
                    takePhoto();
                } else {
                    startActivity(new Intent(getActivity(), NoLinkDialogActivity.class));
                }
                break;
            case R.id.id_preview_takeradio:
                if (mDashcamApi.isConnected()) {
                    takeRadio();
                } else {
                    startActivity(new Intent(getActivity(), NoLinkDialogActivity.class));
                }
                break;
            case R.id.id_preview_image:
                firstIntentClick();
                break;
        }
    }

    private void GoFinish() {
        // Only the sure button acts: it finishes the host activity. Both cancel listeners do
        // nothing.
        final RecorderDialogBuilder recorderinfoDialogBuilder = new RecorderDialogBuilder(recoderHomeActivity);
        recorderinfoDialogBuilder.title("提示").message("您确定要退出吗").cancelText("取消").sureText("确定").setCancelable(false).
                setCancelOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setSureOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }).setCancelOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).build().show();

    }

    private void firstIntentClick() {
        // The video badge decides the viewer. setNewVideo and setNewImage show it for names
        // containing .mp4 and hide it for names containing .jpg.
        if (idPreviewIsvideo.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(getActivity(),
                    NewReviewActivity.class);
            intent.putExtra("extra", "http://" + GlobalInfo.sDeviceIp + albumItem.getmFileName());

            startActivity(intent);
        } else {
            // Clearing first keeps the list at exactly one entry, which is opened at position 0.
            mImageList.clear();
            mImageList.add(albumItem.getmFileName());
            HomeQuestionListModel data = new HomeQuestionListModel();
            data.setData(mImageList);
            Intent intent = new Intent(recoderHomeActivity, PhotoViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dataBean", data);
            intent.putExtras(bundle);
            intent.putExtra("currentPosition", 0);
            startActivity(intent);
        }

    }

    /**
     * Timelapse start on channel 1. The success toast is shown once the device accepts.
     */
    private void takeTimeRadio() {
        if (isTimeRadio) {
            ToastUtil.showToast(recoderHomeActivity, "录像中");
            return;
        } else {
            isTimeRadio = true;
            StartRecordDTO startRecordDTO = new StartRecordDTO();
            startRecordDTO.setChanNo(1);
            startRecordDTO.setRecordType(RecordType.TIMELAPSE_RECORD);
            ControlApi.startRecord(startRecordDTO, new DashcamResponseListener<StartRecordBO>() {
                @Override
                public void onDashcamResponseSuccess(StartRecordBO recordBO) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(recoderHomeActivity, "开始缩时录像成功");
                        }
                    });
                }

                @Override
                public void onDashcamResponseFailure(BaseBO baseBO) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            isTimeRadio = false;
                            // getErrorMsg turns the device result code into a string from the
                            // error resource arrays.
                            Toast.makeText(getActivity(), getErrorMsg(baseBO.getResult(), getActivity()), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            });

        }
    }

    private void takeRadio() {
        // Manual record on channel 1. Unlike the timelapse start, no local flag blocks repeated
        // taps, so each tap sends a new request. The dialog stays up until the device answers.
        recoderHomeActivity.showPreviewProgressDialog("录像中...");
        StartRecordDTO startRecordDTO = new StartRecordDTO();
        startRecordDTO.setChanNo(1);
        startRecordDTO.setRecordType(RecordType.MANUAL_RECORD);
        ControlApi.startRecord(startRecordDTO,
                new DashcamResponseListener<StartRecordBO>() {
                    @Override
                    public void onDashcamResponseSuccess(StartRecordBO recordBO) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "录像成功", Toast.LENGTH_SHORT).show();
                                recoderHomeActivity.hidePreviewProgressDialog();
                                // After success, the thumbnail switches to entry 0 of the
                                // EVENT_VIDEO list.
                                getNewFirstVideo();
                            }
                        });
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                recoderHomeActivity.hidePreviewProgressDialog();
                                Toast.makeText(getActivity(), "录像失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    private void getNewFirstVideo() {
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        // Asks for EVENT_VIDEO files on driver 1 with an empty last-file name and
        // setPageNumber(10). Only entry 0 of the reply is used.
        getFileListDTO.setDriver(1);
        getFileListDTO.setLastFileName("");
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(MediaType.EVENT_VIDEO);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetFileListBO getFileListBO) {
                recoderHomeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<FileInfoBO> infoBOS = getFileListBO.getFileList();
                        // An empty list, or an entry without a name, leaves the current thumbnail
                        // and albumItem untouched.
                        if (infoBOS == null || infoBOS.size() == 0) {
                            return;
                        } else {
                            FileInfoBO fileInfoBO = infoBOS.get(0);
                            if (TextUtils.isEmpty(fileInfoBO.getFileName())) {
                                return;
                            } else {
                                // The thumbnail URL is the download path stored by
                                // getBasicCapabilities plus the file's thumbnail path. If that
                                // step has not run yet, the prefix is whatever GlobalInfo already
                                // holds.
                                albumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath + fileInfoBO.getFileThumbnail());
                                albumItem.setmFileName(fileInfoBO.getFileName());
                                albumItem.setmFileTime(fileInfoBO.getFileTime());
                                setNewVideo(albumItem);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                Toast.makeText(recoderHomeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Hides the placeholder text and shows the thumbnail area. A name such as "ch1_001.mp4" shows
     * the video badge. A name with neither .jpg nor .mp4 keeps the badge and time text from the
     * previous item.
     */
    private void setNewVideo(AlbumItem albumItem) {
        idPreviewTextLayout.setVisibility(View.GONE);
        idPreviewImageRadioLayout.setVisibility(View.VISIBLE);
        idPreviewTime.setVisibility(View.VISIBLE);
        if (albumItem.getmFileName().indexOf(".jpg") != -1) {
            idPreviewIsvideo.setVisibility(View.GONE);
            idPreviewTime.setText(albumItem.getmFileTime());
        } else if (albumItem.getmFileName().indexOf(".mp4") != -1) {
            idPreviewTime.setText(albumItem.getmFileTime());
            idPreviewIsvideo.setVisibility(View.VISIBLE);
        }
        // Glide loads the thumbnail URL into idPreviewImage, with the host activity as its
        // context.
        Glide.with(recoderHomeActivity).load(albumItem.getmThumbnailUrl()).into(idPreviewImage);
    }

    private void stopTakeRadio() {
        // Stops the timelapse on channel 1. On failure isTimeRadio stays true, so later start taps
        // keep showing the recording toast.
        recoderHomeActivity.showNetProgressDialog();
        StopRecordDTO stopRecordDTO = new StopRecordDTO();
        stopRecordDTO.setChanNo(1);
        stopRecordDTO.setRecordType(RecordType.TIMELAPSE_RECORD);
        ControlApi.stopRecord(stopRecordDTO, new DashcamResponseListener<StopRecordBO>() {
            @Override
            public void onDashcamResponseSuccess(StopRecordBO recordBO) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        isTimeRadio = false;
                        ToastUtil.showToast(recoderHomeActivity, "停止缩时录像成功");
                        recoderHomeActivity.hideNetProgressDialog();
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        recoderHomeActivity.hideNetProgressDialog();
                        Toast.makeText(getActivity(), getErrorMsg(baseBO.getResult(), getActivity()), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        });
    }

    /**
     * One front-camera photo with interval 3. The dialog is hidden on every reply. Only a
     * non-empty file path counts as success: a toast shows and the newest photo is fetched.
     */
    private void takePhoto() {
        recoderHomeActivity.showPreviewProgressDialog("拍照中...");
        TakePhotoDTO takePhotoDTO = new TakePhotoDTO();
        takePhotoDTO.setChannelType(ChannelType.FRONT);
        takePhotoDTO.setInterval(3);
        takePhotoDTO.setNumber(1);
        ControlApi.takePhoto(takePhotoDTO, new DashcamResponseListener<TakePhotoBO>() {
            @Override
            public void onDashcamResponseSuccess(final TakePhotoBO takePhotoBO) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        recoderHomeActivity.hidePreviewProgressDialog();
                        if (!TextUtils.isEmpty(takePhotoBO.getFilePath())) {
                            Toast.makeText(getActivity(), "拍照成功", Toast.LENGTH_SHORT).show();
                            getNewFirstImage();
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        recoderHomeActivity.hidePreviewProgressDialog();
                        Toast.makeText(getActivity(), "拍照失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    /**
     * Same paging as getNewFirstVideo but for USER_DATA. The "拍照中..." dialog is hidden whenever
     * the request answers, whatever the list holds.
     */
    private void getNewFirstImage() {
        // This dialog also appears when the call comes from a PreviewMessageEvent. When called
        // after takePhoto, that method has already hidden its own dialog.
        recoderHomeActivity.showPreviewProgressDialog("拍照中...");
        GetFileListDTO getFileListDTO = new GetFileListDTO();
        getFileListDTO.setDriver(1);
        getFileListDTO.setLastFileName("");
        getFileListDTO.setPageNumber(10);
        getFileListDTO.setMediaType(MediaType.USER_DATA);
        GettingApi.getFileList(getFileListDTO, new DashcamResponseListener<GetFileListBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetFileListBO getFileListBO) {
                recoderHomeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recoderHomeActivity.hidePreviewProgressDialog();
                        List<FileInfoBO> infoBOS = getFileListBO.getFileList();
                        if (infoBOS == null || infoBOS.size() == 0) {
                            return;
                        } else {
                            FileInfoBO fileInfoBO = infoBOS.get(0);
                            if (TextUtils.isEmpty(fileInfoBO.getFileName())) {
                                return;
                            } else {
                                albumItem.setmThumbnailUrl(GlobalInfo.sDownloadPath + fileInfoBO.getFileThumbnail());
                                albumItem.setmFileName(fileInfoBO.getFileName());
                                albumItem.setmFileTime(fileInfoBO.getFileTime());
                                // setNewImage renders the same way as setNewVideo, so the badge
                                // depends only on the file name's extension, not on which list was
                                // fetched.
                                setNewImage(albumItem);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                recoderHomeActivity.hidePreviewProgressDialog();
                Toast.makeText(recoderHomeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void setNewImage(AlbumItem albumItem) {
        idPreviewTextLayout.setVisibility(View.GONE);
        idPreviewImageRadioLayout.setVisibility(View.VISIBLE);
        idPreviewTime.setVisibility(View.VISIBLE);
        if (albumItem.getmFileName().indexOf(".jpg") != -1) {
            idPreviewTime.setText(albumItem.getmFileTime());
            idPreviewIsvideo.setVisibility(View.GONE);
        } else if (albumItem.getmFileName().indexOf(".mp4") != -1) {
            idPreviewTime.setText(albumItem.getmFileTime());
            idPreviewIsvideo.setVisibility(View.VISIBLE);
        }
        Glide.with(recoderHomeActivity).load(albumItem.getmThumbnailUrl()).into(idPreviewImage);
    }

    /**
     * Keeps everything from the first "ch" onward; for example, "rec_ch1_001.mp4" gives
     * "ch1_001.mp4". A name without "ch" makes indexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    private String getName(String fileName) {

        String name = fileName.substring(fileName.indexOf("ch"));
        return name;
    }

    /**
     * Reads all current settings and uses only the first channel entry in the list. An empty or
     * null list changes nothing.
     */
    private void GetFBL() {

        GettingApi.getAllCurrentSettings(new DashcamResponseListener<GetAllCurrentSettingsBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetAllCurrentSettingsBO allCurrentSettingsBO) {
                recoderHomeActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<AllParamWithChanBO> allParamWithChanBOList = allCurrentSettingsBO.getAllParamWithChanBOList();
                        if (allParamWithChanBOList != null && allParamWithChanBOList.size() > 0) {
                            AllParamWithChanBO allParamWithChanBO = allParamWithChanBOList.get(0);
                            VideoResolutionType videoResolutionType = allParamWithChanBO.getResolution();
                            if (videoResolutionType != null) {
                                switch (videoResolutionType) {
                                    // RESOLUTION_0 is shown as 1080P and RESOLUTION_1 as 720P,
                                    // matching what changeFBL sends. Any other value leaves the
                                    // label as it was.
                                    case RESOLUTION_0:
                                        idFenbianlvText.setText("1080P");
                                        break;
                                    case RESOLUTION_1:
                                        idFenbianlvText.setText("720P");
                                        break;
                                    default:
                                        break;
                                }
                            }
                            Boolean isluyin = allParamWithChanBO.isSoundSwitch();
                            // A null switch leaves luyin and the icon unchanged, so changeLuyin
                            // then toggles from the last known value.
                            if (isluyin != null) {
                                if (isluyin) {
                                    luyin = true;
                                    idLuyin.setImageResource(R.drawable.home_i_voice_and);
                                } else {
                                    luyin = false;
                                    idLuyin.setImageResource(R.drawable.home_i_voiceoff_and);
                                }
                            }

                        }
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {

            }
        });
    }

    private void getCapabilities() {
        // Starts the capability chain. Its steps are basic, then image, network, storage and
        // intelligent, and each step skips to the next when the device lacks that capability.
        CapabilityApi.getCapabilities(new DashcamResponseListener<GetCapabilitiesBO>() {
            @Override
            public void onDashcamResponseSuccess(GetCapabilitiesBO capabilitiesBO) {
                mCapabilitiesBO = capabilitiesBO;
                getBasicCapabilities();
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                // On failure, the chain continues only if an earlier call stored a result. Without
                // one, the has... checks would dereference a null mCapabilitiesBO.
                if (mCapabilitiesBO != null) {
                    getBasicCapabilities();
                }
            }
        });
    }

    private void getBasicCapabilities() {
        // When basic capability is present, this step ends the chain after storing the download
        // path. The image step and the steps after it run only when basic capability is absent.
        if (!mCapabilitiesBO.hasBasicCapability()) {
            getImageCapabilities();
            return;
        }
        CapabilityApi.getBasicCapabilities(new DashcamResponseListener<GetBasicCapabilitiesBO>() {
            @Override
            public void onDashcamResponseSuccess(GetBasicCapabilitiesBO basicCapabilitiesBO) {
                // getNewFirstVideo and getNewFirstImage read this path to build thumbnail URLs.
                GlobalInfo.sDownloadPath = basicCapabilitiesBO
                        .getDownloadPath();
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
            }
        });
    }

    /**
     * Moves on to the network step on success and failure alike, so one failed query does not stop
     * the chain.
     */
    private void getImageCapabilities() {
        if (!mCapabilitiesBO.hasImageCapability()) {
            getNetworkCapabilities();
            return;
        }
        CapabilityApi
                .getImageCapabilities(new DashcamResponseListener<GetImageCapabilitiesBO>() {
                    @Override
                    public void onDashcamResponseSuccess(GetImageCapabilitiesBO imageCapabilitiesBO) {
                        getNetworkCapabilities();
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        getNetworkCapabilities();
                    }
                });
    }

    /**
     * Like the image step, this continues to storage whatever the reply.
     */
    private void getNetworkCapabilities() {
        if (!mCapabilitiesBO.hasNetworkCapability()) {
            getStorageCapabilities();
            return;
        }
        CapabilityApi.getNetworkCapabilities(new DashcamResponseListener<GetNetworkCapabilitiesBO>() {
            @Override
            public void onDashcamResponseSuccess(GetNetworkCapabilitiesBO getNetworkCapabilitiesBO) {
                getStorageCapabilities();
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                getStorageCapabilities();
            }
        });
    }

    /**
     * Continues to the intelligent step whatever the reply. That step is the last one.
     */
    private void getStorageCapabilities() {
        if (!mCapabilitiesBO.hasStorageCapability()) {
            getIntelligentCapabilities();
            return;
        }
        CapabilityApi.getStorageCapabilities(new DashcamResponseListener<GetStorageCapabilitiesBO>() {
            @Override
            public void onDashcamResponseSuccess(GetStorageCapabilitiesBO getStorageCapabilitiesBO) {
                getIntelligentCapabilities();
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                getIntelligentCapabilities();
            }
        });
    }

    /**
     * Looks the code up in two parallel resource arrays, error_code_list and error_reason_list,
     * matched by index. For example, if the codes were [0, 5, 9] and errorCode were 9, the loop
     * would stop at i=2 and return reasons[2]. An unknown code returns reasons[0].
     */
    public static String getErrorMsg(int errorCode, Context context) {
        Resources res = context.getResources();
        int[] errerCodes = res.getIntArray(R.array.error_code_list);
        String[] reasons = res.getStringArray(R.array.error_reason_list);
        String reason = null;
        for (int i = 0, len = errerCodes.length; i < len; i++) {
            if (errerCodes[i] == errorCode) {
                reason = reasons[i];
                break;
            }
        }
        return reason == null ? reasons[0] : reason;
    }

    /**
     * The last step of the chain. The intelligent capability reply is requested, but neither
     * outcome is acted on.
     */
    private void getIntelligentCapabilities() {
        if (!mCapabilitiesBO.hasIntelliDriveCapability()) {
            return;
        }
        CapabilityApi.getIntelligentCapabilities(new DashcamResponseListener<GetIntelligentCapabilitiesBO>() {
            @Override
            public void onDashcamResponseSuccess(GetIntelligentCapabilitiesBO intelligentCapabilitiesBO) {
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStop or after the full-screen button's stopPreview, both of which clear
        // isPreview. GetFBL runs again, so the resolution label and sound state are reread from
        // the device.
        if (!isPreview) {
            GetFBL();
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player only while a stream is meant to run. Clearing isPreview is what
        // makes onResume restart it later.
        if (isPreview) {

            if (hikPreviewPlayer != null) {
                hikPreviewPlayer.stopPreview();
                hikPreviewPlayer.release();
                hikPreviewPlayer = null;
            }
            isPreview = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(MessageEvent event) {
        // Reruns the whole connection setup on each event, including the snackbar, the capability
        // chain, the settings read and the surface listener.
        initView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThead(DisconnectShutdownEvent event) {
        // The same release as onStop, so the next onResume restarts the stream.
        if (isPreview) {
            if (hikPreviewPlayer != null) {
                hikPreviewPlayer.stopPreview();
                hikPreviewPlayer.release();
                hikPreviewPlayer = null;
            }
            isPreview = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns whether nowlongsize divided by longsize, rounded to two decimals by DecimalFormat,
     * is above 0.05. For example, 60 of 1000 gives 0.06, which returns true, and 40 of 1000 gives
     * 0.04, which returns false.
     */
    private boolean calculateSD(int longsize, int nowlongsize) {
        float fL = (float) nowlongsize / longsize;
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        float roundedRatio = Float.parseFloat(df.format(fL));
        if (roundedRatio > 0.05) {
            return true;
        } else {
            return false;
        }
    }

    private void changeLuyin() {
        // Sends the opposite of luyin; for example, luyin true sends false. luyin itself flips
        // only when the device accepts, so a failed request leaves both the flag and the icon as
        // they were.
        recoderHomeActivity.showNetProgressDialog();
        SetSettingDTO settingDTO = new SetSettingDTO();
        settingDTO.setChanNo(1);
        if (luyin) {
            settingDTO.setSoundSwitch(false);
        } else {
            settingDTO.setSoundSwitch(true);
        }
        SettingApi.setParam(settingDTO, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(BaseBO baseBO) {
                recoderHomeActivity.hideNetProgressDialog();
                if (luyin) {
                    luyin = false;
                } else {
                    luyin = true;
                }
                if (luyin) {
                    ToastUtil.showToast(recoderHomeActivity, "设置成功");
                    idLuyin.setImageResource(R.drawable.home_i_voice_and);
                } else {
                    ToastUtil.showToast(recoderHomeActivity, "设置成功");
                    idLuyin.setImageResource(R.drawable.home_i_voiceoff_and);
                }
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                recoderHomeActivity.hideNetProgressDialog();
                Toast.makeText(recoderHomeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Two-button dialog. The sure button, labelled 1080P, sends RESOLUTION_0. The cancel button,
     * labelled 720P, sends RESOLUTION_1. Each one updates the label only after the device accepts.
     */
    private void changeFBL() {
        final RecorderDialogBuilder recorderinfoDialogBuilder = new RecorderDialogBuilder(recoderHomeActivity);
        recorderinfoDialogBuilder.title("提示").message("请选择分辨率").cancelText("720P").sureText("1080P").setCancelable(false).
                setCancelOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setSureOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoderHomeActivity.showNetProgressDialog();
                SetSettingDTO settingDTO = new SetSettingDTO();
                settingDTO.setChanNo(1);
                settingDTO.setVideoResolution(VideoResolutionType.RESOLUTION_0);
                SettingApi.setParam(settingDTO, new DashcamResponseListener<BaseBO>() {

                    @Override
                    public void onDashcamResponseSuccess(BaseBO baseBO) {
                        recoderHomeActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                recoderHomeActivity.hideNetProgressDialog();
                                idFenbianlvText.setText("1080P");
                            }
                        });
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        recoderHomeActivity.hideNetProgressDialog();
                        Toast.makeText(recoderHomeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).setCancelOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoderHomeActivity.showNetProgressDialog();
                SetSettingDTO settingDTO = new SetSettingDTO();
                settingDTO.setChanNo(1);
                settingDTO.setVideoResolution(VideoResolutionType.RESOLUTION_1);
                SettingApi.setParam(settingDTO, new DashcamResponseListener<BaseBO>() {

                    @Override
                    public void onDashcamResponseSuccess(BaseBO baseBO) {
                        recoderHomeActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                recoderHomeActivity.hideNetProgressDialog();
                                idFenbianlvText.setText("720P");
                            }
                        });
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        recoderHomeActivity.hideNetProgressDialog();
                        Toast.makeText(recoderHomeActivity, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).build().show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check lets this run whether or not registration is still in place.
        // Unregistering here lets the next onCreateView register again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
