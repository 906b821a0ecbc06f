/*
 * Shows the firmware version the dashcam reports and lets the user open the download screen.
 * initView wires the title bar's back arrow, then queries device info. Only the success path
 * writes anything, setting the firmware version on the UI thread; a failure leaves the text as
 * laid out. FirmwareActivity_ViewBinding's listener on the update text calls onViewClicked, which
 * opens FirmwareDialogActivity.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.GetDeviceInfoBO;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * Firmware version screen: shows the version the device reports. Tapping the update text opens the download dialog.
 */
public class FirmwareActivity extends BaseActivity {

    /**
     * FirmwareActivity_ViewBinding assigns these. initView dereferences customTitleVehicledesc and
     * the callback sets idFirmwareVersion, so the binding must precede initView.
     */
    CustomTitleView customTitleVehicledesc;
    TextView idFirmwareVersion;
    TextView idFirmwareDate;
    TextView idFirmwareGrayVersionText;
    TextView idFirmwareGrayDateText;

    TextView idFirmwareCurrentisnew;
    TextView idFirmwareGreenUpdateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        customTitleVehicledesc.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        GettingApi.getDeviceInfo(new DashcamResponseListener<GetDeviceInfoBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetDeviceInfoBO getDeviceInfoBO) {
                FirmwareActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        idFirmwareVersion.setText(getDeviceInfoBO.getFirmVer());
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
            }
        });

    }

    /**
     * Takes no argument to match the call in FirmwareActivity_ViewBinding, which does not pass on
     * the clicked view.
     */
    public void onViewClicked() {
        startActivity(new Intent(FirmwareActivity.this,FirmwareDialogActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_firmware;
    }
}
