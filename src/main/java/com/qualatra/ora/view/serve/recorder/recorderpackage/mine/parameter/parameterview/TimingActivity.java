/*
 * Shows and changes the dashcam's power-off delay: off, ten seconds or sixty seconds. On creation
 * it reads all current settings and marks the matching row with its image. Tapping a row writes
 * that delay for channel 1 and, once the device confirms, moves the mark on the UI thread. The
 * network progress dialog is shown before each request and hidden by setClose, setTen or setOne,
 * or by a failure handler. The helpers map values to images as follows: off reveals idCloseImg,
 * ten seconds reveals idMinuteImg, and sixty seconds reveals idSecondImg.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.GetAllCurrentSettingsBO;
import com.hikvision.dashcamsdkpre.SetSettingDTO;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.enums.DeviceCapability.PowerOffDelayType;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * 关机延时
 */
public class TimingActivity extends BaseActivity {


    /**
     * View references for the title bar and the three rows, each row being a layout paired with a
     * mark image. They must be bound before onCreate calls initView.
     */
    CustomTitleView customTitleVehicledesc;
    ImageView idCloseImg;
    RelativeLayout idTimingCloseLayout;
    ImageView idSecondImg;
    RelativeLayout idTimingOneminuteLayout;
    ImageView idMinuteImg;
    RelativeLayout idTimingTensecondLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        changeMINGAN();
    }
    /**
     * Passes the listener field, which already exists here because field initializers run before
     * onCreate.
     */
    private void changeMINGAN(){
        // The dialog is hidden once the read answers, whatever the delay or outcome.
        showNetProgressDialog();
        GettingApi.getAllCurrentSettings(responseListener);
    }
    /**
     * SHUTDOWN_DELAY_OFF leads to setClose, SHUTDOWN_DELAY_TEN_SECONDS to setTen and
     * SHUTDOWN_DELAY_SIXTY_SECONDS to setOne. A null delay or any other value leaves the marks as
     * they were, and the final hideNetProgressDialog still runs.
     */
    DashcamResponseListener<GetAllCurrentSettingsBO> responseListener=new DashcamResponseListener<GetAllCurrentSettingsBO>() {
        @Override
        public void onDashcamResponseSuccess(final GetAllCurrentSettingsBO bo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PowerOffDelayType powerOffDelayType=bo.getAllParamWithoutChanBO().getPowerOffDelay();
                    if (powerOffDelayType!=null){
                        switch (powerOffDelayType){
                            case SHUTDOWN_DELAY_OFF:
                                setClose();
                                break;
                            case SHUTDOWN_DELAY_TEN_SECONDS:
                                setTen();
                                break;
                            case SHUTDOWN_DELAY_SIXTY_SECONDS:
                                setOne();
                                break;
                        }
                    }
                    hideNetProgressDialog();
                }
            });
        }

        // On failure the device's error message is shown and the marks are unchanged.
        @Override
        public void onDashcamResponseFailure(BaseBO baseBO) {
            hideNetProgressDialog();
            Toast.makeText(TimingActivity.this, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public int getContentViewId() {
        return R.layout.activity_timingclose;
    }

    private void initView() {
        customTitleVehicledesc.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dispatches on the clicked view's id to one of three writes, each sending only the power-off
     * delay for channel 1. The dialog is shown first, and an id outside the three cases sends
     * nothing. Example: the id_timing_tenminute_layout row sends SHUTDOWN_DELAY_TEN_SECONDS, and
     * on success setTen leaves only idMinuteImg visible.
     */
    public void onViewClicked(View view) {
        showNetProgressDialog();
        //接口回调
        switch (view.getId()) {
            case R.id.id_timing_close_layout://关闭延时
                SetSettingDTO setSettingDTOClose = new SetSettingDTO();
                setSettingDTOClose.setChanNo(1);
                setSettingDTOClose.setPowerOffDelay(PowerOffDelayType.SHUTDOWN_DELAY_OFF);
                SettingApi.setParam(setSettingDTOClose, new DashcamResponseListener<BaseBO>() {
                    @Override
                    public void onDashcamResponseSuccess(BaseBO bo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setClose();
                            }
                        });
                    }
                    // On failure the previous mark stays and the device's error message is shown.
                    @Override
                    public void onDashcamResponseFailure(BaseBO bo) {
                        hideNetProgressDialog();
                        Toast.makeText(TimingActivity.this, bo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // This row sends the sixty-second delay and, on success, ends in setOne, which shows
            // idSecondImg.
            case R.id.id_timing_onesecond_layout://分
                SetSettingDTO setSettingDTOOne = new SetSettingDTO();
                setSettingDTOOne.setChanNo(1);
                setSettingDTOOne.setPowerOffDelay(PowerOffDelayType.SHUTDOWN_DELAY_SIXTY_SECONDS);
                SettingApi.setParam(setSettingDTOOne, new DashcamResponseListener<BaseBO>() {
                    @Override
                    public void onDashcamResponseSuccess(BaseBO bo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setOne();
                            }
                        });
                    }
                    @Override
                    public void onDashcamResponseFailure(BaseBO bo) {
                        hideNetProgressDialog();
                        Toast.makeText(TimingActivity.this, bo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // This row sends the ten-second delay and, on success, ends in setTen, which shows
            // idMinuteImg.
            case R.id.id_timing_tenminute_layout://秒
                SetSettingDTO setSettingDTOTen = new SetSettingDTO();
                setSettingDTOTen.setChanNo(1);
                setSettingDTOTen.setPowerOffDelay(PowerOffDelayType.SHUTDOWN_DELAY_TEN_SECONDS);
                SettingApi.setParam(setSettingDTOTen, new DashcamResponseListener<BaseBO>() {
                    @Override
                    public void onDashcamResponseSuccess(BaseBO bo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTen();
                            }
                        });
                    }
                    @Override
                    public void onDashcamResponseFailure(BaseBO bo) {
                        hideNetProgressDialog();
                        Toast.makeText(TimingActivity.this, bo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    /**
     * Leaves idCloseImg as the only visible mark, then shows the success toast and hides the
     * dialog. Both the startup read and a confirmed tap end here for the off value.
     */
    private void setClose(){
        idCloseImg.setVisibility(View.VISIBLE);
        idMinuteImg.setVisibility(View.GONE);
        idSecondImg.setVisibility(View.GONE);
        Toast.makeText(TimingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
        hideNetProgressDialog();
    }
    /**
     * Used for SHUTDOWN_DELAY_TEN_SECONDS, from both the startup read and the tenminute row;
     * idMinuteImg becomes the only visible mark.
     */
    private void setTen(){
        idCloseImg.setVisibility(View.GONE);
        idMinuteImg.setVisibility(View.VISIBLE);
        idSecondImg.setVisibility(View.GONE);
        Toast.makeText(TimingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
        hideNetProgressDialog();
    }
    /**
     * Used for SHUTDOWN_DELAY_SIXTY_SECONDS, from both the startup read and the onesecond row;
     * idSecondImg becomes the only visible mark.
     */
    private void setOne(){
        idCloseImg.setVisibility(View.GONE);
        idMinuteImg.setVisibility(View.GONE);
        idSecondImg.setVisibility(View.VISIBLE);
        Toast.makeText(TimingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
        hideNetProgressDialog();
    }
}
