/*
 * Connects the phone to a dashcam over the dashcam's Wi-Fi and, once a session is open, moves on
 * to RecoderHomeActivity. Tapping the link button shows a progress dialog. If the shared
 * DashcamApi already reports a connection, the screen goes straight on; otherwise getLink connects
 * to the default address and port and starts a PHONE_APP session. The SDK callbacks switch to the
 * UI thread before they touch dialogs or start activities. A failed connect also shows a dialog
 * that can open the system Wi-Fi picker, and the download text skips connecting entirely.
 */
package com.qualatra.ora.view.serve.recorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.DashcamApi;
import com.hikvision.dashcamsdkpre.StartSessionBO;
import com.hikvision.dashcamsdkpre.StartSessionDTO;
import com.hikvision.dashcamsdkpre.api.SessionApi;
import com.hikvision.dashcamsdkpre.enums.ClientType;
import com.hikvision.dashcamsdkpre.listener.ConnectListener;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.RecoderHomeActivity;
import com.qualatra.ora.view.widget.CustomTitleView;

public class ConnectActivity extends BaseActivity {

    /**
     * These fields are assigned by ConnectActivity_ViewBinding. initView dereferences
     * customTitleVehicledesc, so binding must have run before onCreate calls initView.
     */
    Button idLinkButton;
    TextView idDownloadText;
    CustomTitleView customTitleVehicledesc;

    /**
     * This is the singleton from DashcamApi.getInstance(). isConnected() reflects whatever
     * connection that shared instance holds, not only connections made by this screen.
     */
    private DashcamApi mDashcamApi = DashcamApi.getInstance();


    @Override
    public int getContentViewId() {
        return R.layout.activity_connect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        // The back control in the title only finishes this screen.
        customTitleVehicledesc.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * This is the click target for both bound views, and it dispatches by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_download_text:
                // This opens the recorder home without any connection and closes this screen.
                startActivity(new Intent(this, RecoderHomeActivity.class));
                finish();
                break;
            case R.id.id_link_button:
                // The dialog is shown before the check. On the getLink path it stays up until a
                // callback hides it; on the already-connected path it is hidden at once.
                showNetProgressDialog();
                if (mDashcamApi.isConnected()) {
                    hideNetProgressDialog();
                    // Unlike the session-success path, this branch leaves ConnectActivity on the
                    // back stack.
                    startActivity(new Intent(this, RecoderHomeActivity.class));
                } else {
                    getLink();
                }
                break;
        }
    }


    /**
     * @功能描述 显示网络对话框
     **/
    private void showDialogNet(String title, String message) {
        final RecorderDialogBuilder builder = new RecorderDialogBuilder(this);
        // The cancel listener is empty. Only the sure button acts, by calling jumpWifi.
        builder
                .title(title)
                .message(message)
                .cancelText("取消")
                .sureText("跳转")
                .setCancelable(false)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpWifi();
                    }
                })
                .build()
                .show();
    }

    /**
     * @功能描述 跳转网络
     **/
    private void jumpWifi() {
        Intent wifiSettingsIntent = new Intent();
        // This raw action string asks for the system Wi-Fi network picker. startActivity throws
        // ActivityNotFoundException if no app handles it.
        wifiSettingsIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(wifiSettingsIntent);
    }

    private void getLink() {
        // 设置WiFi模块连接时可能的网络地址
        mDashcamApi.setDeviceAddress(DashcamApi.DEFAULT_DEVICE_ADDRESS);
        // 默认端口为固定端口 7878
        mDashcamApi.setPort(7878);

        // connect reports back through this listener. Both it and the nested session listener use
        // runOnUiThread before any UI work, so the callbacks are not assumed to arrive on the main
        // thread.
        mDashcamApi.connect(new ConnectListener() {
            @Override
            public void onConnectSuccess() {
                // The address is published to GlobalInfo.sDeviceIp, static state that outlives
                // this activity.
                GlobalInfo.sDeviceIp = mDashcamApi.getDeviceAddress();

                StartSessionDTO startSessionDTO = new StartSessionDTO();
                startSessionDTO.setClientType(ClientType.PHONE_APP);
                // A connection alone is not treated as success. The screen proceeds only after the
                // SDK reports that the session started.
                SessionApi.startSession(startSessionDTO, new DashcamResponseListener<StartSessionBO>() {
                    @Override
                    public void onDashcamResponseSuccess(StartSessionBO obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideNetProgressDialog();
                                Intent intent = new Intent(ConnectActivity.this, RecoderHomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO obj) {
                        //startSession失败，response的error对象
                        mDashcamApi.disconnect(null);
                        // The connection opened above is closed before the failure is reported, so
                        // the next tap's isConnected() check does not take the already-connected
                        // path because of it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideNetProgressDialog();
                                Toast.makeText(ConnectActivity.this, "连接失败", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });
            }

            @Override
            public void onConnectFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This hides the progress dialog, then shows a toast and offers to open
                        // the Wi-Fi picker, since no device was reached at the default address.
                        hideNetProgressDialog();
                        Toast.makeText(ConnectActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        showDialogNet("没有找到设备", "您还没有链接设备Wi-Fi，请跳转到设置，无限局域网进行选择");
                    }
                });
            }
        });
    }

}
