/*
 * Lets the user rename the dashcam's Wi-Fi network and set its password. On creation the title
 * bar's left button is wired to close the screen and its right button to submit, then the current
 * SSID is fetched from the device and shown. Both the read and the write run as tasks on a private
 * thread pool and report back through SDK listeners, and a successful write closes the screen. The
 * view fields must be filled by the binding class before initView runs, and the pool is shut down
 * when the activity is destroyed.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.GetSettingBO;
import com.hikvision.dashcamsdkpre.GetSettingDTO;
import com.hikvision.dashcamsdkpre.SetSettingDTO;
import com.hikvision.dashcamsdkpre.WiFiParam;
import com.hikvision.dashcamsdkpre.api.GettingApi;
import com.hikvision.dashcamsdkpre.api.SettingApi;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview.sdcardpkg.SDProgressDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设置wifi名与密码
 */

public class SetWifiActivity extends BaseActivity {
    /**
     * View references assigned by SetWifiActivity_ViewBinding from layout ids; they are null until
     * bound and null again after unbind.
     */
    View paddingView;
    CustomTitleView customTitle;
    TextView idWifiName;
    EditText idWifiPassword;
    /**
     * Pool of up to ten threads that runs the device read and write tasks off the calling thread;
     * it lives as long as the activity and is shut down in onDestroy.
     */
    ExecutorService mFixedThreadPool = Executors.newFixedThreadPool(10);
    SDProgressDialog progressDialog;
    @Override
    public int getContentViewId() {
        return R.layout.activity_set_wifi;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets read or write tasks already queued run to the end but refuses new ones, so
        // an execute call after this point throws RejectedExecutionException.
        mFixedThreadPool.shutdown();
    }


    /**
     * The buttons are wired before the read is queued; getWifiParam fills only the name field, so
     * the password field stays empty for the user to type.
     */
    private void initView() {
        customTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWifiParam();
            }
        });
        getWifiParam();
    }

    private void showSDProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new SDProgressDialog(this, R.style.NetProgressDialogStyle);
        }
        if (!progressDialog.isShowing()) {
            if (!isFinishing()) {
                progressDialog.show();
            }
        }
        progressDialog.init();
    }

    private void hideSDProgressDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, 500);
    }

    /**
     * 设置wifi名与密码
     */
    private void setWifiParam() {
        // Both values are read once here and captured as finals, so edits made while the task
        // waits in the pool do not change what is sent.
        final String ssid = idWifiName.getText().toString();
        final String password = idWifiPassword.getText().toString();
        // Both fields must be non-empty and the password at least 8 characters long. For example
        // "abc1234" (7 characters) is rejected with a toast and nothing is sent, while "abc12345"
        // (8 characters) goes through.
        if (TextUtils.isEmpty(ssid)||TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "请输入新密码");
            return;

        }else if (password.length()<8){
            ToastUtil.showToast(this, "密码长度不能少于8位");
            return;
        }
        Runnable changeWifiRunnable = new Runnable() {
            @Override
            public void run() {
                WiFiParam wiFiParam = new WiFiParam();
                // The network is always sent as a 2.4 GHz access point; only the SSID and password
                // come from the user.
                wiFiParam.setFrequency(WiFiParam.Frequency.FREQUENCY_2_4G);
                wiFiParam.setMode(WiFiParam.Mode.MODE_AP);
                wiFiParam.setSsid(ssid);
                wiFiParam.setPasswd(password);
                SetSettingDTO setSettingDTO = new SetSettingDTO();
                setSettingDTO.setWiFiParam(wiFiParam);
                // 接口回调
                SettingApi.setParam(setSettingDTO, new DashcamResponseListener<BaseBO>() {
                    // After success the toast asks the user to reconnect to Wi-Fi and the screen
                    // closes. On failure it stays open with the entered values kept, so the user
                    // can retry.
                    @Override
                    public void onDashcamResponseSuccess(BaseBO baseBO) {
                        ToastUtil.showToast(getApplicationContext(),"设置成功,请重新连接wifi。");
                        finish();
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        ToastUtil.showToast(getApplicationContext(),"设置失败");
                    }
                });
            }
        };
        mFixedThreadPool.execute(changeWifiRunnable);
    }

    private void getWifiParam() {
        Runnable getWifiParamRunnable = new Runnable() {
            @Override
            public void run() {
                GetSettingDTO getSettingDTO = new GetSettingDTO();
                // The request is narrowed by the type string "wifi" and carries no other fields.
                getSettingDTO.setType("wifi");
                // 接口回调
                GettingApi.getSetting(getSettingDTO, new DashcamResponseListener<GetSettingBO>() {
                    @Override
                    public void onDashcamResponseSuccess(GetSettingBO getSettingBO) {
                        // The reply's WiFiParam may be null, in which case the name field keeps
                        // whatever it showed before.
                        WiFiParam wiFiParam = getSettingBO.getWiFiParam();
                        if (wiFiParam != null) {
                            idWifiName.setText(wiFiParam.getSsid());
                        }
                    }

                    @Override
                    public void onDashcamResponseFailure(BaseBO baseBO) {
                        // A failed read only shows a toast; the user can still type a name and
                        // submit.
                        ToastUtil.showToast(getApplicationContext(), "获取WIFI名称失败!");
                    }
                });
            }
        };
        mFixedThreadPool.execute(getWifiParamRunnable);
    }
}
