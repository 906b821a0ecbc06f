/*
 * Shows the hardware and firmware version strings of the connected dashcam on a screen whose back
 * arrow closes it. onCreate first wires the title bar, then asks the dashcam SDK for device info
 * while a progress dialog is shown. On success the two strings go into the two text views on the
 * UI thread; on failure the SDK's error message is shown as a toast.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.GetDeviceInfoBO;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

/**
 * Device information screen. The device info query starts as soon as the screen is created.
 */
public class DeviceMsgActivity extends BaseActivity {


    /**
     * DeviceMsgActivity_ViewBinding assigns these views. initView and the success callback
     * dereference them, so the binding must be done before onCreate reaches initView.
     */
    CustomTitleView customTitleVehicledesc;
    TextView idDevicemsgYingjianText;
    TextView idDevicemsgGujianText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setVersion();

    }

    private void setVersion() {
        // The progress dialog is hidden in both callbacks.
        showNetProgressDialog();
        GettingApi.getDeviceInfo(new DashcamResponseListener<GetDeviceInfoBO>() {
            @Override
            public void onDashcamResponseSuccess(final GetDeviceInfoBO getDeviceInfoBO) {
                // The SDK callback is not assumed to run on the main thread, so view updates are
                // posted with runOnUiThread.
                DeviceMsgActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideNetProgressDialog();
                        idDevicemsgYingjianText.setText(getDeviceInfoBO.getHardwareVer());
                        idDevicemsgGujianText.setText(getDeviceInfoBO.getFirmVer());
                    }
                });
            }

            @Override
            public void onDashcamResponseFailure(BaseBO baseBO) {
                hideNetProgressDialog();
                Toast.makeText(DeviceMsgActivity.this, baseBO.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {

        customTitleVehicledesc.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_devicemsg;
    }
}
