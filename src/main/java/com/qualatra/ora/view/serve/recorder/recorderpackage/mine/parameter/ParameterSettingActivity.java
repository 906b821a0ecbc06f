/*
 * Shows and edits the parameters of a connected dashcam through the dashcam SDK. On creation, if
 * the SDK reports a connection, a progress dialog appears and all current settings are fetched on
 * a pool thread. The four switches are then set from the reply on the UI thread, and each switch
 * gets a click listener that sends a one-field SetSettingDTO for channel 1. Row clicks open
 * sub-screens, or open a confirmation dialog before a factory reset. Between onResume and onPause
 * a notification listener is registered, and a disconnect-shutdown notification opens a dialog
 * that disconnects and closes the screen.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.hikvision.dashcamsdkpre.AllParamWithChanBO;
import com.hikvision.dashcamsdkpre.AllParamWithoutChanBO;
import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.DashcamApi;
import com.hikvision.dashcamsdkpre.EventNotificationBO;
import com.hikvision.dashcamsdkpre.GetAllCurrentSettingsBO;
import com.hikvision.dashcamsdkpre.NormalNotificationBO;
import com.hikvision.dashcamsdkpre.SetSettingDTO;
import com.hikvision.dashcamsdkpre.api.ControlApi;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.enums.NormalNotificationType;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.hikvision.dashcamsdkpre.listener.NotificationListener;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.serve.recorder.RecorderDialogBuilder;
import com.qualatra.ora.view.serve.recorder.recorderpackage.RecoderHomeActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.DeviceMsgActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.FirmwareActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.GensorActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.ResolvingpowerActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.SetWifiActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.TimeLongActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.TimingActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.sdcardpkg.SDcardActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.preview.NoLinkDialogActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParameterSettingActivity extends BaseActivity {

    @BindView(R.id.custom_title_vehicledesc)
    CustomTitleView customTitleVehicledesc;
    @BindView(R.id.id_param_soundrecording_view)
    SwitchView idParamSoundrecordingView;
    @BindView(R.id.id_param_widthdynamic_view)
    SwitchView idParamWidthdynamicView;
    @BindView(R.id.id_param_stopcar_view)
    SwitchView idParamStopcarView;
    @BindView(R.id.id_param_eventloop_view)
    SwitchView idParamEventloopView;
    @BindView(R.id.id_devicemessage_layout)
    RelativeLayout idDevicemessageLayout;
    @BindView(R.id.id_sdcard_layout)
    RelativeLayout idSdcardLayout;
    @BindView(R.id.id_timing_layout)
    RelativeLayout idTimingLayout;
    @BindView(R.id.id_timelong_layout)
    RelativeLayout idTimelongLayout;
    @BindView(R.id.id_g_ensor_layout)
    RelativeLayout idGEnsorLayout;
    @BindView(R.id.id_resolvingpower_layout)
    RelativeLayout idResolvingpowerLayout;
    @BindView(R.id.id_firmware_layout)
    RelativeLayout idFirmwareLayout;
    @BindView(R.id.id_recovery_layout)
    RelativeLayout idRecoveryLayout;
    /**
     * Cached pool used only by Type to run the settings fetch off the UI thread; idle threads are
     * reused.
     */
    private ExecutorService mCacheThreadPool = Executors.newCachedThreadPool();
    /**
     * The same SDK object that answers isConnected, disconnect and the notification listener calls
     * in this class.
     */
    private DashcamApi mDashcamApi = DashcamApi.getInstance();
    /**
     * Handle returned by addNotificationListener in onResume and passed back to
     * removeNotificationListener in onPause; each resume overwrites it.
     */
    private int mNotificationNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //几个开关的初始化
        if (mDashcamApi.isConnected()) {
            // The progress dialog shown here is hidden in Type()'s callbacks, after the switches
            // have been set or once the read has failed.
            showNetProgressDialog();
            // The fetch is asynchronous, so the click listeners below are attached before the
            // switches show the device state.
            Type();
            // Each change* method only attaches a listener. On the not-connected branch the
            // switches get none, so tapping them sends nothing.
            changeLUYIN();
            changeKUANDONGTAI();
            changeFUGAI();
            changeLUXIANG();
        } else {
            // The no-link screen opens on top, but this activity is not finished, so initView
            // still runs and the title's back button works.
            startActivity(new Intent(this, NoLinkDialogActivity.class));
        }
        initView();
    }

    private void initView() {

        customTitleVehicledesc.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.id_devicemessage_layout, R.id.id_wifi_layout, R.id.id_sdcard_layout,
            R.id.id_timing_layout, R.id.id_timelong_layout, R.id.id_g_ensor_layout,
            R.id.id_resolvingpower_layout, R.id.id_firmware_layout, R.id.id_recovery_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_devicemessage_layout:
                startActivity(new Intent(this, DeviceMsgActivity.class));
                break;
            case R.id.id_wifi_layout:
                // Only the Wi-Fi row checks the connection at click time; the other rows open
                // their screens regardless.
                if (DashcamApi.getInstance().isConnected()) {
                    startActivity(new Intent(this, SetWifiActivity.class));
                } else {
                    ToastUtil.showToast(this, "记录仪断开链接");
                }
                break;
            case R.id.id_sdcard_layout:
                startActivity(new Intent(this, SDcardActivity.class));
                break;
            case R.id.id_timing_layout:
                startActivity(new Intent(this, TimingActivity.class));
                break;
            case R.id.id_timelong_layout:
                startActivity(new Intent(this, TimeLongActivity.class));
                break;
            case R.id.id_g_ensor_layout:
                startActivity(new Intent(this, GensorActivity.class));
                break;
            case R.id.id_resolvingpower_layout:
                startActivity(new Intent(this, ResolvingpowerActivity.class));
                break;
            case R.id.id_firmware_layout:
                startActivity(new Intent(this, FirmwareActivity.class));
                break;
            case R.id.id_recovery_layout:
                // A factory reset is never sent directly; it waits for the confirmation dialog's
                // sure button.
                recoverySetting("确认恢复出厂设置吗?", "恢复出厂设置后,将还原所有设备项,请慎重考虑!");
                break;
        }
    }


    /**
     * 恢复出厂设置
     *
     * @param title
     * @param message
     */
    private void recoverySetting(String title, String message) {
        // The dialog is built with setCancelable(false), and the cancel listener is empty, so only
        // the sure button leads to a request.
        new RecorderDialogBuilder(this)
                .title(title)
                .message(message)
                .cancelText("取消")
                .sureText("确定")
                .setCancelable(false)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reset request is sent only from the sure button; its reply arrives
                        // through the listener below.
                        ControlApi.factoryReset(new DashcamResponseListener<BaseBO>() {
                            @Override
                            public void onDashcamResponseSuccess(BaseBO baseBO) {
                                // Toasts and finish calls must run on the UI thread, so the
                                // success handling is posted there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ParameterSettingActivity.this, "恢复出厂设置成功,请重新连接记录仪", Toast.LENGTH_SHORT).show();
                                        // Also closes the recorder home screen, through its static
                                        // instance, so the user has to reconnect. The null check
                                        // covers the case where that screen is not alive.
                                        if (RecoderHomeActivity.instance != null) {
                                            RecoderHomeActivity.instance.finish();
                                        }
                                        ParameterSettingActivity.this.finish();
                                    }
                                });
                            }

                            @Override
                            public void onDashcamResponseFailure(BaseBO baseBO) {
                                Toast.makeText(ParameterSettingActivity.this, "恢复出厂设置失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).build().show();
    }

    private void changeLUYIN() {
        //录音参数设置
        idParamSoundrecordingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Luyin();
            }
        });
    }

    /**
     * Sends the switch's current isOpened value as the sound setting for channel 1.
     */
    private void Luyin() {
        SetSettingDTO setSettingDTO = new SetSettingDTO();
        // Every setting written from this screen targets channel 1, and Type reads channel values
        // from the first list entry.
        setSettingDTO.setChanNo(1);
        if (idParamSoundrecordingView.isOpened()) {
            setSettingDTO.setSoundSwitch(true);
        } else {
            setSettingDTO.setSoundSwitch(false);
        }
        SettingApi.setParam(setSettingDTO, new DashcamResponseListener<BaseBO>() {
            @Override
            public void onDashcamResponseSuccess(BaseBO baseBO) {
                // On success the switch is set to the same value it already shows, so the display
                // matches what was sent.
                if (idParamSoundrecordingView.isOpened()) {
                    idParamSoundrecordingView.setOpened(true);
                } else {
                    idParamSoundrecordingView.setOpened(false);
                }
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                // On failure the switch keeps its new position; only the SDK error text is shown.
                Toast.makeText(ParameterSettingActivity.this, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same request pattern as Luyin, but for the wide-dynamic-range switch (setWdrSwitch).
     */
    private void changeKUANDONGTAI() {
        idParamWidthdynamicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetSettingDTO setSettingDTO = new SetSettingDTO();
                setSettingDTO.setChanNo(1);
                if (idParamWidthdynamicView.isOpened()) {
                    setSettingDTO.setWdrSwitch(true);
                } else {
                    setSettingDTO.setWdrSwitch(false);
                }
                SettingApi.setParam(setSettingDTO, new DashcamResponseListener<BaseBO>() {
                    @Override
                    public void onDashcamResponseSuccess(BaseBO baseBO) {
                        if (idParamWidthdynamicView.isOpened()) {
                            idParamWidthdynamicView.setOpened(true);
                        } else {
                            idParamWidthdynamicView.setOpened(false);
                        }
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        Toast.makeText(ParameterSettingActivity.this, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }

    /**
     * Same pattern for the event-loop switch, which maps to setEventRecordCycle rather than to a
     * field named after the method.
     */
    private void changeFUGAI() {
        idParamEventloopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetSettingDTO setSettingDTO = new SetSettingDTO();
                setSettingDTO.setChanNo(1);
                if (idParamEventloopView.isOpened()) {
                    setSettingDTO.setEventRecordCycle(true);
                } else {
                    setSettingDTO.setEventRecordCycle(false);
                }
                SettingApi.setParam(setSettingDTO, new DashcamResponseListener<BaseBO>() {
                    @Override
                    public void onDashcamResponseSuccess(BaseBO baseBO) {
                        if (idParamEventloopView.isOpened()) {
                            idParamEventloopView.setOpened(true);
                        } else {
                            idParamEventloopView.setOpened(false);
                        }
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        Toast.makeText(ParameterSettingActivity.this, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }


    /**
     * Same pattern for the stop-car switch, which maps to setParkMonitorSwitch.
     */
    private void changeLUXIANG() {
        idParamStopcarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetSettingDTO setSettingDTO = new SetSettingDTO();
                setSettingDTO.setChanNo(1);
                if (idParamStopcarView.isOpened()) {
                    setSettingDTO.setParkMonitorSwitch(true);
                } else {
                    setSettingDTO.setParkMonitorSwitch(false);
                }
                SettingApi.setParam(setSettingDTO, new DashcamResponseListener<BaseBO>() {
                    @Override
                    public void onDashcamResponseSuccess(BaseBO baseBO) {
                        if (idParamStopcarView.isOpened()) {
                            idParamStopcarView.setOpened(true);
                        } else {
                            idParamStopcarView.setOpened(false);
                        }
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        Toast.makeText(ParameterSettingActivity.this, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }

    /**
     * 进入页面根据记录仪中的参数设置开关
     */
    private void Type() {

        // Sets the four switches from the device's reply. The SDK call is started on a pool
        // thread, and the reply is applied on the UI thread.
        final Runnable fetchSettingsRunnable = new Runnable() {
            @Override
            public void run() {
                GettingApi.getAllCurrentSettings(new DashcamResponseListener<GetAllCurrentSettingsBO>() {

                    @Override
                    public void onDashcamResponseSuccess(
                            final GetAllCurrentSettingsBO getAllCurrentSettingsBO) {
                        // The reply touches views, so it is moved to the UI thread before any
                        // switch is set.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                List<AllParamWithChanBO> allParamWithChanBOList = getAllCurrentSettingsBO
                                        .getAllParamWithChanBOList();
                                // Per-channel values are read only from the first entry. A null or
                                // empty list skips the sound and WDR switches, which keep their
                                // layout defaults. Example: a list of two channels sets the
                                // switches from entry 0 and ignores entry 1.
                                if (allParamWithChanBOList != null && allParamWithChanBOList.size() > 0) {
                                    // 录音参数设置
                                    AllParamWithChanBO allParamWithChanBO = allParamWithChanBOList.get(0);
                                    Boolean isSoundSwitch = allParamWithChanBO.isSoundSwitch();
                                    // A null Boolean means the device did not report this value,
                                    // so the switch is left unchanged rather than forced off.
                                    if (isSoundSwitch != null) {
                                        if (isSoundSwitch) {
                                            idParamSoundrecordingView.setOpened(true);
                                        } else {
                                            idParamSoundrecordingView.setOpened(false);
                                        }
                                    }
                                    // 宽动态
                                    Boolean WDRSwitch = allParamWithChanBO.isWDRSwitch();
                                    if (WDRSwitch != null) {
                                        if (WDRSwitch) {
                                            idParamWidthdynamicView.setOpened(true);
                                        } else {
                                            idParamWidthdynamicView.setOpened(false);
                                        }
                                    }
                                }

                                //不区分通道的参数
                                AllParamWithoutChanBO allParamWithoutChanBO = getAllCurrentSettingsBO.getAllParamWithoutChanBO();
                                //设置停车录影
                                Boolean parkMonitorSwith = allParamWithoutChanBO.isParkMonitorSwith();
                                // Device-wide values come from the object without a channel; a
                                // null value again leaves its switch untouched.
                                if (parkMonitorSwith != null) {
                                    if (parkMonitorSwith) {
                                        idParamStopcarView.setOpened(true);
                                    } else {
                                        idParamStopcarView.setOpened(false);
                                    }
                                }
                                //设置事件覆盖功能
                                Boolean eventRecordCycleSwitch = allParamWithoutChanBO.isEventRecordCycleSwitch();
                                if (eventRecordCycleSwitch != null) {
                                    if (eventRecordCycleSwitch) {
                                        idParamEventloopView.setOpened(true);
                                    } else {
                                        idParamEventloopView.setOpened(false);
                                    }
                                }

                                // The dialog opened in onCreate is hidden only after all four
                                // switches have been handled.
                                hideNetProgressDialog();
                            }
                        });
                    }

                    @Override
                    public void onDashcamResponseFailure(final BaseBO baseBO) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // On failure the switches keep their defaults, but their click
                                // listeners are already attached and still send settings.
                                hideNetProgressDialog();
                                Toast.makeText(ParameterSettingActivity.this, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        };

        // Runs once per onCreate; the pool is not shut down in the code here.
        mCacheThreadPool.execute(fetchSettingsRunnable);
    }


    /**
     * Warns that another phone has taken the connection. The left button text is empty, and only
     * the right button acts.
     */
    private void showShutDownDlg() {
        CommonDialog dialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        // Neither a touch outside nor the back key should close it, so the user must confirm.
        dialog.setCancelable(false);
        dialog.show();
        // The listener, text, buttons and size are set after show() on the already visible dialog.
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Disconnects with no response listener and closes this screen without waiting for
                // a result.
                mDashcamApi.disconnect(null);
                ParameterSettingActivity.this.finish();
            }
        });
        dialog.setContentStr("其它手机已连接");
        dialog.setDialogBtnStr("", "确定");
        // Sizes the dialog from two dimension resources instead of wrap-content.
        dialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and removed on pause, so notifications are handled only while this
        // screen is in the foreground.
        mNotificationNumber = mDashcamApi.addNotificationListener(new NotificationListener() {

            @Override
            public void onNormalNotificationArrive(final NormalNotificationBO normalNotificationBO) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Only DISCONNECT_SHUTDOWN opens the dialog; every other normal
                        // notification type is ignored.
                        if (normalNotificationBO.getNormalNotificationType() == NormalNotificationType.DISCONNECT_SHUTDOWN) {
                            showShutDownDlg();
                        }
                    }
                });
            }

            @Override
            public void onEventNotificationArrive(EventNotificationBO eventNotificationBO) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the handle saved in onResume; without this call the listener would keep firing for
        // a paused activity.
        mDashcamApi.removeNotificationListener(mNotificationNumber);
    }

    @Override
    public int getContentViewId() {
        // Every view id in the @BindView fields must exist in this layout, because Butter Knife
        // treats them as required.
        return R.layout.activity_parametersetting;
    }
}
