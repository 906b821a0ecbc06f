/*
 * Shows and changes the dashcam's loop-recording clip length, one of one, three or five minutes.
 * On creation it reads all current settings from the device and marks the matching row by making
 * its image visible. Tapping a row sends that length for channel 1 and moves the mark once the
 * device confirms. Every request first shows the network progress dialog. The dialog is hidden
 * either by the setOne, setThree and setFive helpers or by the failure handlers, and success
 * callbacks switch to the UI thread before touching views.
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
import com.hikvision.dashcamsdkpre.enums.StorageCapability.ClipDurationType;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * 循环录像时长
 */
public class TimeLongActivity extends BaseActivity {


    /**
     * Each row pairs a clickable layout with a mark image, and the set helpers leave only one
     * image visible. TimeLongActivity_ViewBinding assigns all of these fields.
     */
    CustomTitleView customTitleVehicledesc;
    ImageView idTimelongOneImage;
    RelativeLayout idTimelongOneLayout;
    ImageView idTimelongThreeImage;
    RelativeLayout idTimelongThreeLayout;
    ImageView idTimelongFiveImage;
    RelativeLayout idTimelongFiveLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView needs customTitleVehicledesc already bound; the read starts only after the back
        // button is wired.
        initView();
        changeTIMELONG();
    }

    private void changeTIMELONG(){
        // The dialog is hidden once the read answers, whatever the duration or outcome.
        showNetProgressDialog();
        // 接口回调
        GettingApi.getAllCurrentSettings(responseListener);
    }
    /**
     * Built as a field initializer, so it already exists when onCreate calls changeTIMELONG. For a
     * matching duration such as CLIP_DURATION_ONE_MINUTE, setOne hides the dialog and the call at
     * the end of run hides it a second time. Any duration the switch does not list leaves all
     * three marks as they were, and the final hideNetProgressDialog still closes the dialog.
     */
    DashcamResponseListener<GetAllCurrentSettingsBO> responseListener = new DashcamResponseListener<GetAllCurrentSettingsBO>() {
        @Override
        public void onDashcamResponseSuccess(final GetAllCurrentSettingsBO bo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null clip duration skips the switch entirely and leads straight to hiding
                    // the dialog.
                    ClipDurationType clipDurationType=bo.getAllParamWithoutChanBO().getClipDuration();
                    if (clipDurationType!=null){
                        switch (clipDurationType){
                            case CLIP_DURATION_ONE_MINUTE:
                                setOne();
                                break;
                            case CLIP_DURATION_THREE_MINUTES:
                                setThree();
                                break;
                            case CLIP_DURATION_FIVE_MINUTES:
                                setFive();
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
            Toast.makeText(TimeLongActivity.this, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    public int getContentViewId() {
        return R.layout.activity_timelong;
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
     * The binding wires this only to the three row layouts, so every click reaches one of the
     * cases. The dialog is shown before the request. A confirmed change calls the matching set
     * helper on the UI thread, which moves the mark, shows the success toast and hides the dialog.
     * Example: tapping the three-minute row sends CLIP_DURATION_THREE_MINUTES, and on success only
     * idTimelongThreeImage stays visible.
     */
    public void onViewClicked(View view) {
        showNetProgressDialog();
        //接口回调
        switch (view.getId()) {
            case R.id.id_timelong_one_layout:
                SetSettingDTO setSettingDTOOne = new SetSettingDTO();
                // Each of the three writes targets channel 1 and fills in only the clip duration.
                setSettingDTOOne.setChanNo(1);
                setSettingDTOOne.setClipDuration(ClipDurationType.CLIP_DURATION_ONE_MINUTE);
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

                    // On failure the previous mark stays and the device's error message is shown.
                    @Override
                    public void onDashcamResponseFailure(BaseBO bo) {
                        hideNetProgressDialog();
                        Toast.makeText(TimeLongActivity.this, bo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.id_timelong_three_layout:
                SetSettingDTO setSettingDTOThree = new SetSettingDTO();
                setSettingDTOThree.setChanNo(1);
                setSettingDTOThree.setClipDuration(ClipDurationType.CLIP_DURATION_THREE_MINUTES);
                SettingApi.setParam(setSettingDTOThree, new DashcamResponseListener<BaseBO>() {
                    @Override
                    public void onDashcamResponseSuccess(BaseBO bo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setThree();
                            }
                        });
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO bo) {
                        hideNetProgressDialog();
                        Toast.makeText(TimeLongActivity.this, bo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.id_timelong_five_layout:
                SetSettingDTO setSettingDTOFive = new SetSettingDTO();
                setSettingDTOFive.setChanNo(1);
                setSettingDTOFive.setClipDuration(ClipDurationType.CLIP_DURATION_FIVE_MINUTES);
                SettingApi.setParam(setSettingDTOFive, new DashcamResponseListener<BaseBO>() {
                    @Override
                    public void onDashcamResponseSuccess(BaseBO bo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setFive();
                            }
                        });
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO bo) {
                        hideNetProgressDialog();
                        Toast.makeText(TimeLongActivity.this, bo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }

    }

    /**
     * Makes the one-minute image the only visible mark. The startup read and a confirmed tap both
     * end here, so the success toast appears in both cases.
     */
    private void setOne(){
        idTimelongOneImage.setVisibility(View.VISIBLE);
        idTimelongThreeImage.setVisibility(View.GONE);
        idTimelongFiveImage.setVisibility(View.GONE);
        Toast.makeText(TimeLongActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
        hideNetProgressDialog();
    }
    /**
     * Same steps as setOne, but for the three-minute image; also reached from both the startup
     * read and a tap.
     */
    private void setThree(){
        idTimelongOneImage.setVisibility(View.GONE);
        idTimelongThreeImage.setVisibility(View.VISIBLE);
        idTimelongFiveImage.setVisibility(View.GONE);
        Toast.makeText(TimeLongActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
        hideNetProgressDialog();
    }
    /**
     * Same steps as setOne, but for the five-minute image; also reached from both the startup read
     * and a tap.
     */
    private void setFive(){
        idTimelongOneImage.setVisibility(View.GONE);
        idTimelongThreeImage.setVisibility(View.GONE);
        idTimelongFiveImage.setVisibility(View.VISIBLE);
        Toast.makeText(TimeLongActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
        hideNetProgressDialog();
    }
}
