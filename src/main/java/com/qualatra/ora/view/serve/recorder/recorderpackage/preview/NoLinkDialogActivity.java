/*
 * Modal screen shown when the dashcam link is down, offering cancel or reconnect. Cancel just
 * finishes. Reconnect shows a progress bar and runs tolink, which connects through the DashcamApi
 * singleton and then starts a session as a phone client. On success it stores the device address
 * in GlobalInfo.sDeviceIp, posts a MessageEvent on the default EventBus and closes. If either the
 * connection or the session fails, it opens ConnectActivity and closes. SDK callbacks switch to
 * the main thread before touching views.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.qualatra.ora.view.serve.recorder.recorderpackage.RecoderHomeActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class NoLinkDialogActivity extends BaseActivity {
    /**
     * Holds the shared DashcamApi singleton; tolink fetches it again before each use.
     */
    DashcamApi mDashcamApi = DashcamApi.getInstance();

    @BindView(R.id.id_nolink_dialog_cancle)
    Button idNolinkDialogCancle;
    @BindView(R.id.id_id_nolink_dialog_relink_progress)
    ProgressBar idIdNolinkDialogRelinkProgress;
    @BindView(R.id.id_nolink_dialog_relink)
    RelativeLayout idNolinkDialogRelink;

    RecoderHomeActivity recoderHomeActivity;
    PreviewFragment previewFragment;

    /**
     * Returns the layout resource that contains the ids bound to the fields below.
     */
    @Override
    public int getContentViewId() {
        return R.layout.dialog_nolinkactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Serves both views and tells them apart by view id; for the relink view, the binding also
     * calls the no-arg onViewClicked right after this one.
     */
    @OnClick({R.id.id_nolink_dialog_cancle, R.id.id_nolink_dialog_relink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_nolink_dialog_cancle:
                finish();
                break;
            case R.id.id_nolink_dialog_relink:
                tolink();

                break;
        }

    }

    /**
     * Runs the two-step reconnect, which is connect and then start a session; every outcome
     * reported by the SDK hides the progress bar and ends this activity.
     */
    private void tolink() {
        idIdNolinkDialogRelinkProgress.setVisibility(View.VISIBLE);
        mDashcamApi = DashcamApi.getInstance();

        //the address and port of dash cam
        DashcamLog.setDebug(true);//connect dashcam printing debug info

        mDashcamApi.setDeviceAddress(DashcamApi.DEFAULT_DEVICE_ADDRESS);
        // The SDK's default device address and port 7878 are set before connect so the connection
        // uses them.
        mDashcamApi.setPort(7878);

        //1.first connect dashcam device without start session
        mDashcamApi.connect(new ConnectListener() {
            @Override
            public void onConnectSuccess() {
                // Records the address actually connected to, for later use through GlobalInfo.
                GlobalInfo.sDeviceIp = mDashcamApi.getDeviceAddress();
                //2.after connect dashcam device successful, need start session.
                StartSessionDTO startSessionDTO = new StartSessionDTO();
                startSessionDTO.setClientType(ClientType.PHONE_APP);
                SessionApi.startSession(startSessionDTO, new DashcamResponseListener<StartSessionBO>() {
                    @Override
                    public void onDashcamResponseSuccess(StartSessionBO startSessionBO) {
                        // The response may arrive off the main thread, so view changes and finish
                        // are posted to the UI thread.
                        NoLinkDialogActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                idIdNolinkDialogRelinkProgress.setVisibility(View.GONE);
                                // Signals a successful reconnect to any subscriber of the default
                                // EventBus before this dialog closes.
                                EventBus.getDefault().post(new MessageEvent("",""));
                                finish();
                                Toast.makeText(NoLinkDialogActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        //if start session failed, go to the connect screen.
                        mDashcamApi.disconnect(null);
                        NoLinkDialogActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                idIdNolinkDialogRelinkProgress.setVisibility(View.GONE);
                                startActivity(new Intent(NoLinkDialogActivity.this, ConnectActivity.class));
                                finish();
                            }
                        });
                    }
                });
            }

            // No session exists on this path, so unlike the session-failure case nothing is
            // disconnected before leaving.
            @Override
            public void onConnectFailed() {
                //if connect dash cam failed, go to the connect screen.
                NoLinkDialogActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        idIdNolinkDialogRelinkProgress.setVisibility(View.GONE);
                        startActivity(new Intent(NoLinkDialogActivity.this, ConnectActivity.class));
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Second click handler bound to the relink button; does nothing.
    @OnClick(R.id.id_nolink_dialog_relink)
    public void onViewClicked() {
    }
}
