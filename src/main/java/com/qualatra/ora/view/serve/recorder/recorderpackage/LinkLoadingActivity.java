/*
 * Decides whether the dashcam link is already up. If it is, the activity goes straight to
 * RecoderHomeActivity; if not, it opens a socket to the SDK's default device address on port 7878
 * and then sends a start-session request. When both steps succeed it shows the home screen with a
 * short toast, and any failure sends the user to ConnectActivity. Every branch calls finish, so
 * this screen is never left on the back stack. Screen changes made from SDK callbacks are posted
 * with runOnUiThread so that starting activities and showing toasts happen on the UI thread.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.DashcamApi;
import com.hikvision.dashcamsdkpre.StartSessionBO;
import com.hikvision.dashcamsdkpre.StartSessionDTO;
import com.hikvision.dashcamsdkpre.api.SessionApi;
import com.hikvision.dashcamsdkpre.enums.ClientType;
import com.hikvision.dashcamsdkpre.listener.ConnectListener;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.hikvision.dashcamsdkpre.util.DashcamLog;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.recorder.ConnectActivity;
import com.qualatra.ora.view.serve.recorder.GlobalInfo;

public class LinkLoadingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the mDashcamApi field inherited from BaseActivity. An existing connection skips
        // both the socket step and the session step.
        if (mDashcamApi.isConnected()) {
            startActivity(new Intent(LinkLoadingActivity.this, RecoderHomeActivity.class));
            finish();
        } else {
            getLink();
        }
    }

    private void getLink() {
        DashcamLog.setDebug(true);//日志开关
        // Reassigns the shared field to the SDK singleton, so the callbacks below and the later
        // isConnected checks act on the same connection object.
        mDashcamApi = DashcamApi.getInstance();//获取DashcamApi单例实例
        mDashcamApi.setDeviceAddress(DashcamApi.DEFAULT_DEVICE_ADDRESS);//设备地址
        mDashcamApi.setPort(7878);//端口号
        mDashcamApi.connect(new ConnectListener() {
            @Override
            public void onConnectSuccess() {
                /**连接socket成功**/
                GlobalInfo.sDeviceIp=mDashcamApi.getDeviceAddress();
                /**连接socket成功后需要发送startSession协议**/
                StartSessionDTO startSessionDTO = new StartSessionDTO();
                startSessionDTO.setClientType(ClientType.PHONE_APP);
                // An open socket is not enough to reach the home screen; that happens only after
                // the session reply succeeds.
                SessionApi.startSession(startSessionDTO, new DashcamResponseListener<StartSessionBO>() {
                    @Override
                    public void onDashcamResponseSuccess(final StartSessionBO object) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(LinkLoadingActivity.this, RecoderHomeActivity.class));
                                Toast.makeText(LinkLoadingActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO response) {
                        // Drops the socket before going back to ConnectActivity, so a failed
                        // session does not leave an open socket behind.
                        mDashcamApi.disconnect(null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(LinkLoadingActivity.this, ConnectActivity.class));
                                finish();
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
                        startActivity(new Intent(LinkLoadingActivity.this, ConnectActivity.class));
                        finish();
                    }
                });


            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_linkloading;
    }
}
