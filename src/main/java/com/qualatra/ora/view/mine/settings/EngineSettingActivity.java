/*
 * Lets the user pick an engine run time of 1 to 30 minutes and send it to the server for the
 * current vehicle. The value starts from the cached engine settings, and minus and plus taps
 * change it by one minute within that range. Each change updates the number label and redraws the
 * setting bar as an angle from 0 to 180 degrees. On submit, saveData picks a credential (cached
 * security password, a signature built from VIN and token, or a fresh verification prompt) and
 * passes it to sendEngineAirPrm. That method builds the request, and its callback updates the
 * progress dialog, the cache and the activity state.
 */
package com.qualatra.ora.view.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.service.ForceQuitEvent;
import com.qualatra.ora.model.base.exception.ResultConstant;
import com.qualatra.ora.model.haval.getenginesettings.GetEngineSettingsResponse;
import com.qualatra.ora.model.haval.setenginesettings.SetEngineSettingsListener;
import com.qualatra.ora.model.haval.setenginesettings.SetEngineSettingsModel;
import com.qualatra.ora.model.haval.setenginesettings.SetEngineSettingsRequest;
import com.qualatra.ora.model.haval.setenginesettings.SetEngineSettingsResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.widget.HavalSettingBar;
import com.qualatra.ora.view.widget.scypwd.ScyPwdUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 引擎运行时长设置
 */

public class EngineSettingActivity extends BaseActivity implements View.OnClickListener{


    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    ImageButton      ibBack;
    HavalSettingBar  havalSettingBar;
    TextView tvTime;
    ImageButton ibLess;
    ImageButton ibMore;
    Button btnSubmit;


    /**
     * Minutes of engine run time, kept between 1 and 30 by onCreate and SetTimeChange; 15 is used
     * only when no engine settings are cached.
     */
    private int mEngineTime = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which dereferences the button fields.
        ButterKnife.bind(this);
        initView();
        GetEngineSettingsResponse engineSettingsInfo = AppCache.getInstance().getGetEngineSettingsResponse();
        if(engineSettingsInfo!=null) {
            mEngineTime = engineSettingsInfo.getRunTime();
            // A cached value outside 1..30, such as 0 or 45, is replaced by the 30-minute maximum.
            if(mEngineTime < 1 || mEngineTime > 30) {
                mEngineTime = 30;
            }

            if(mEngineTime == 1) { //1分钟
                // One minute uses a 60-minute scale: 1/60*180 = 3 degrees instead of the 6 the
                // 30-minute scale would give. Every other value uses n/30*180, so 15 gives 90 and
                // 30 gives 180.
                havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mEngineTime)/60.0) * 180)); //0-180度
            }else {
                havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mEngineTime)/30.0) * 180)); //0-180度
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The label is first filled here, not in onCreate, and it is refreshed with the bar each
        // time the screen returns to the foreground.
        tvTime.setText(String.valueOf(mEngineTime));
        if(mEngineTime == 1) { //1分钟
            havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mEngineTime)/60.0) * 180)); //0-180度
        }else {
            havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mEngineTime)/30.0) * 180)); //0-180度
        }
    }

    /**
     * Only the four buttons are registered here; the row ids handled in onClick get the same
     * handling as their buttons.
     */
    private void initView(){


        ibBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ibLess.setOnClickListener(this);
        ibMore.setOnClickListener(this);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_engine;
    }

    @Override
    public void onClick(View view) {
        if(view==null){
            return;
        }

        // Back closes the screen, submit starts the save, and the minus and plus ids share one
        // handler with a direction flag.
        switch (view.getId()) {
            case R.id.ib_back:
                this.finish();
                break;


            case R.id.btn_submit:

                saveData();
                break;
            case R.id.ib_less:
            case R.id.lnl_less:
                SetTimeChange(false);
                break;
            case R.id.ib_more:
            case R.id.lnl_more:
                SetTimeChange(true);
                break;


            default:
                break;
        }
    }

    /**
     * True adds a minute and false removes one, clamped so 30 plus one stays 30 and 1 minus one
     * stays 1. The label and bar are then redrawn with the same angle rule as onCreate.
     */
    private void SetTimeChange(boolean pBol) {
        if(pBol) {
            mEngineTime++;
            if(mEngineTime > 30) {
                mEngineTime = 30;
            }
        }else {
            mEngineTime--;
            if(mEngineTime < 1) {
                mEngineTime = 1;
            }
        }

        tvTime.setText(String.valueOf(mEngineTime));

        if(mEngineTime == 1) { //1分钟
            havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mEngineTime)/60.0) * 180)); //0-180度
        }else {
            havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mEngineTime)/30.0) * 180)); //0-180度
        }

    }

    /**
     * 点击保存
     */
    private void saveData() {

        //校验安全密码
        if(AppCache.getInstance().isScyPwdVaild()) { //安全密码有效
            // When a valid cached password exists, the fingerprint setting decides which
            // credential goes with the request.
            if (!AppCache.getInstance().isFpControl()) { //未开启指纹控车，使用缓存的安全密码请求服务

                // Flag 0 tells sendEngineAirPrm to send the value as the security password.
                sendEngineAirPrm(0, AppCache.getInstance().getScyPwd());

            } else {
                //开启了指纹控车，使用vin与token生成的签名请求服务
                String pin = SecurityUtils.md5(AppConfig.getInstance().getVin() + AppConfig.getInstance().getTokenId());
                // Flag 1 sends the MD5 of VIN plus token id as a signature, so no password is
                // entered.
                sendEngineAirPrm(1, pin);
            }
        } else {
            //弹出控车安全验证
            startScyPwdVerify();
        }
    }

    /**
     * 显示出控车安全相关的弹层  文字信息由控车安全统一管理
     */
    private void startScyPwdVerify(){
        // 公共类
        ScyPwdUtil xbfUtil = ScyPwdUtil.getInstance(this);
        //传入触发验证的控件id
        xbfUtil.initScyPwd(R.id.btn_submit);
        // 输入密码完成
        xbfUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener(){
            @Override
            public void onUtilScyPwdFinish(String pwdOrSignStr, int flag) {
                // The verifier returns its own flag with the matching password or signature, and
                // the same request path is used.
                sendEngineAirPrm(flag, pwdOrSignStr);
            }
        });

        xbfUtil.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {
            @Override
            public void onOpenFingerHint() {

                // Opens the settings screen when the verifier asks the user to turn on fingerprint
                // control.
                startActivity(new Intent(EngineSettingActivity.this, SettingActivity.class));
            }
        });
    }

    /**
     * 设置引擎参数
     */
    private void sendEngineAirPrm(int flag, String pwdOrSignStr) {

        // With no current vehicle, nothing is sent and the user gets no feedback.
        VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
        if (vehicleBo == null) {
            return;
        }

        SetEngineSettingsRequest engineSettingsRequest = new SetEngineSettingsRequest();
        engineSettingsRequest.setVin(AppConfig.getInstance().getVin());
        engineSettingsRequest.setFlag(flag);
        // The flag decides which request field carries the credential; a flag other than 0 or 1
        // sets neither field.
        if (flag == 0) {
            engineSettingsRequest.setScyPwd(pwdOrSignStr);
        } else if (flag == 1) {
            engineSettingsRequest.setSignStr(pwdOrSignStr);
        }
        engineSettingsRequest.setRunTime(mEngineTime);
        String ownership = vehicleBo.getOwnership();
        // An empty ownership value is sent as user type "0".
        if(StringUtils.isEmpty(ownership)){
            ownership = "0";
        }
        engineSettingsRequest.setUserType(ownership);
        SetEngineSettingsModel engineSettingsModel = new SetEngineSettingsModel(mContext);
        engineSettingsModel.setEnginePrm(engineSettingsRequest, new SetEngineSettingsListener() {
            @Override
            public void onSetEngineSettingsListener(SetEngineSettingsResponse response, NetProgressDialog progressDialog) {
                // A null response counts as failure and shows the default failure text.
                if (response == null) {
                    showNetDialog(progressDialog, false, "设置引擎参数失败");
                    return;
                }

                int errCode = response.getErrorCode();
                // On error code 0, the new run time is cached before the screen closes, so later
                // reads see the saved value.
                if (errCode==0) {
                    AppCache.getInstance().setEngineRunTime(mEngineTime);
                    showNetDialog(progressDialog, true, "设置引擎参数成功");
                    finish();

                } else if (errCode == ResultConstant.NAVINFO_TOKENID_INVALID) { //token失效
                    // An invalid token posts a ForceQuitEvent instead of updating the dialog.
                    ForceQuitEvent netToAccount = new ForceQuitEvent();
                    EventBus.getDefault().post(netToAccount);
                } else {
                    //设置引擎参数失败
                    if (!StringUtils.isEmpty(response.getErrorMsg())) {
                        showNetDialog(progressDialog, false, response.getErrorMsg());
                    } else {
                        showNetDialog(progressDialog, false, "设置引擎参数失败");
                    }
                }
            }
        });
    }


    /**
     * A null dialog means no success or error text is shown.
     */
    private void showNetDialog(NetProgressDialog progressDialog, Boolean isSuccess, String hint) {
        if (progressDialog != null && isSuccess) {
            progressDialog.setSuccessInfo(hint);
        } else if (progressDialog != null) {
            progressDialog.setErrorInfo(hint);
        }
    }

}
