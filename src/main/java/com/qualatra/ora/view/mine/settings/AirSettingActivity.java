/*
 * Screen for editing a vehicle's air-conditioning settings (run time, target temperature, a
 * temperature level, a volume level and one of four volume modes) and sending them to the server.
 * onCreate seeds the fields from the cached last settings, replacing out-of-range values, and
 * mirrors them into the widgets. From then on the click and seek-bar listeners keep the fields and
 * widgets in step. Submitting goes through saveData, which signs the request with the cached
 * password, signs it with an MD5 of VIN and token id, or first runs the password prompt.
 * sendSetAirPrm then builds the request from the fields and, on success, writes them back to the
 * cache and closes the screen.
 */
package com.qualatra.ora.view.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.qualatra.ora.model.haval.getairsettings.GetAirSettingsResponse;
import com.qualatra.ora.model.haval.setairsettings.SetAirSettingsListener;
import com.qualatra.ora.model.haval.setairsettings.SetAirSettingsModel;
import com.qualatra.ora.model.haval.setairsettings.SetAirSettingsRequest;
import com.qualatra.ora.model.haval.setairsettings.SetAirSettingsResponse;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.NetProgressDialog;
import com.qualatra.ora.view.widget.HavalSettingBar;
import com.qualatra.ora.view.widget.scypwd.ScyPwdUtil;
import com.warkiz.widget.IndicatorSeekBar;

import org.greenrobot.eventbus.EventBus;

public class AirSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These view fields are filled in by AirSettingActivity_ViewBinding when ButterKnife.bind
     * runs, and are null again after its unbind.
     */
    ImageButton ibBack;
    Button btnSubmit;
    ImageButton ibLess;
    ImageButton ibMore;
    LinearLayout lnlLess;
    LinearLayout lnlMore;
    ImageView ivAirTempLess;
    ImageView ivAirTempMore;
    HavalSettingBar havalSettingBar;
    IndicatorSeekBar seekBarTemperature;
    TextView tvTime;
    RelativeLayout rllTemp1;
    RelativeLayout rllTemp2;
    ImageView ivModel;
    RelativeLayout lnlModel1;
    RelativeLayout lnlModel2;
    RelativeLayout lnlModel3;
    RelativeLayout lnlModel4;
    IndicatorSeekBar indSeekBarTemp;
    IndicatorSeekBar indSeekBarVolume;
    ImageView ivManualVolumeLess;
    ImageView ivManualVolumeMore;
    ImageView ivManualTempLess;
    ImageView ivManualTempMore;

    /**
     * Run time, kept between 1 and 30 by SetTimeChange; the default 15 puts the setting bar at its
     * midpoint (15 / 30 * 180 = 90).
     */
    private int mAirTime = 15;
    /**
     * Target temperature, kept between 17 and 31; seekBarTemperature shows it offset by 17, so 23
     * is progress 6.
     */
    private int mAirTemperature = 23;
    /**
     * Volume mode 1 to 4, chosen by the four model tiles and shown by the matching kongtiao
     * drawable.
     */
    private int airVolumeMode = 2;
    /**
     * Both levels are copied straight from the progress of indSeekBarTemp and indSeekBarVolume and
     * sent as strings, with no clamping in this class.
     */
    private int tempLevel = 9;
    private int volumeLevel = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which dereferences every bound view to attach
        // listeners.
        ButterKnife.bind(this);
        initView();
        // The cached response holds the last settings read or saved; without one the field
        // defaults stay.
        GetAirSettingsResponse response = AppCache.getInstance().getGetAirSettingsResponse();
        if (response != null) {
            mAirTime = response.getRunTime();
            // An out-of-range run time falls back to 30, whereas an out-of-range temperature falls
            // back to 23. The level and mode strings below are parsed as decimal integers and keep
            // their defaults only when empty.
            if (mAirTime < 1 || mAirTime > 30) {
                mAirTime = 30;
            }
            mAirTemperature = response.getTemp();
            if (mAirTemperature < 17 || mAirTemperature > 31) {
                mAirTemperature = 23;
            }
            String strValue = response.getTemperatureLevel();
            if (!StringUtils.isEmpty(strValue)) {
                tempLevel = Integer.parseInt(strValue);
            }
            strValue = response.getAirVolumeLevel();
            if (!StringUtils.isEmpty(strValue)) {
                volumeLevel = Integer.parseInt(strValue);
            }
            strValue = response.getAirVolumeMode();
            if (!StringUtils.isEmpty(strValue)) {
                airVolumeMode = Integer.parseInt(strValue);
            }
        }
        tvTime.setText(String.valueOf(mAirTime));
        //手动刻度条，中间点代表15
        if (mAirTime == 1) {
            // The bar takes an angle out of 180, computed as time / 30 * 180, so 15 gives 90 and
            // 30 gives 180; a time of 1 alone is scaled by 60 instead, giving 3 rather than 6.
            havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mAirTime) / 60) * 180));
        } else {
            havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mAirTime) / 30) * 180));
        }
        // seekBarTemperature is not set here; onResume sets it through WaitHandler when its layout
        // is the one shown.
        indSeekBarTemp.setProgress(tempLevel);
        indSeekBarVolume.setProgress(volumeLevel);

        // A mode outside 1 to 4 leaves ivModel with whatever image the layout gives it.
        if (airVolumeMode == 1) {
            ivModel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.kongtiao_1));
        } else if (airVolumeMode == 2) {
            ivModel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.kongtiao_2));
        } else if (airVolumeMode == 3) {
            ivModel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.kongtiao_3));
        } else if (airVolumeMode == 4) {
            ivModel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.kongtiao_4));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // rllTemp1 and rllTemp2 are shown one at a time: rllTemp2 only when the current vehicle's
        // air condition model parses to 1, and rllTemp1 when there is no vehicle, no model or any
        // other value.
        VehicleBo bo = AppCache.getInstance().getCurVehicleInfo();
        if (bo == null) {
            rllTemp1.setVisibility(View.VISIBLE);
            rllTemp2.setVisibility(View.GONE);
            // Instead of setting seekBarTemperature directly, a worker thread sleeps briefly and
            // posts to WaitHandler, so the progress is applied in a later message on the handler's
            // thread after onResume returns.
            Thread thread = new Thread(new AirSettingActivity.ThreadWait(WaitHandler));
            thread.start();
        } else {
            String model = bo.getAirConditionModel();
            if (StringUtils.isEmpty(model)) {
                rllTemp1.setVisibility(View.VISIBLE);
                rllTemp2.setVisibility(View.GONE);
                Thread thread = new Thread(new AirSettingActivity.ThreadWait(WaitHandler));
                thread.start();
            } else {
                if (Integer.parseInt(model) == 1) {
                    rllTemp1.setVisibility(View.GONE);
                    rllTemp2.setVisibility(View.VISIBLE);
                } else {
                    rllTemp1.setVisibility(View.VISIBLE);
                    rllTemp2.setVisibility(View.GONE);
                    Thread thread = new Thread(new AirSettingActivity.ThreadWait(WaitHandler));
                    thread.start();
                }
            }
        }
    }

    // 在Handler中获取消息，重写handleMessage()方法
    Handler WaitHandler = new Handler() {
        // The message content is ignored; its arrival only signals that mAirTemperature should be
        // pushed into seekBarTemperature, whose listener then recomputes the same temperature.
        @Override
        public void handleMessage(Message msg) {
            obtainMessage();
            seekBarTemperature.setProgress(mAirTemperature - 17);
        }
    };

    /**
     * Runnable that sleeps mTime milliseconds (3, set in the constructor) and then sends one empty
     * message to the given handler; an interrupt only prints the stack trace, and the message is
     * still sent.
     */
    public class ThreadWait implements Runnable {
        private Handler mHandler = null;
        private int mTime = 0;

        public ThreadWait(Handler e) {
            mHandler = e;
            mTime = 3;
        }

        public void run() {
            try {
                Thread.sleep(mTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message m = new Message();
            mHandler.sendMessage(m);
        }
    }

    /**
     * Sends every button and tile click to onClick and keeps each seek bar's field in step with
     * its progress: seekBarTemperature maps progress to temperature by adding 17, while the two
     * level bars copy progress unchanged.
     */
    private void initView() {
        ivManualVolumeLess.setOnClickListener(this);
        ivManualVolumeMore.setOnClickListener(this);
        ivManualTempLess.setOnClickListener(this);
        ivManualTempMore.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ibLess.setOnClickListener(this);
        ibMore.setOnClickListener(this);
        lnlLess.setOnClickListener(this);
        lnlMore.setOnClickListener(this);
        ivAirTempLess.setOnClickListener(this);
        ivAirTempMore.setOnClickListener(this);
        seekBarTemperature.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Runs both for user drags and for setProgress calls, so the temperature buttons
                // and WaitHandler also pass through here; for example, progress 6 gives 23.
                mAirTemperature = progress + 17;
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        indSeekBarTemp.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                tempLevel = progress;
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        indSeekBarVolume.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                volumeLevel = progress;
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String tickBelowText, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        lnlModel1.setOnClickListener(this);
        lnlModel2.setOnClickListener(this);
        lnlModel3.setOnClickListener(this);
        lnlModel4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; ib_less and lnl_less share one action, as do ib_more and
        // lnl_more.
        if (v == null)
            return;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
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
            case R.id.iv_air_temp_less:
                // Temperature steps by one and stops at 17 and 31. Setting the bar progress
                // triggers its listener, which sets the same value again.
                if (mAirTemperature > 17) {
                    mAirTemperature = mAirTemperature - 1;
                    seekBarTemperature.setProgress(mAirTemperature - 17);
                }
                break;
            case R.id.iv_air_temp_more:
                if (mAirTemperature < 31) {
                    mAirTemperature = mAirTemperature + 1;
                    seekBarTemperature.setProgress(mAirTemperature - 17);
                }
                break;
            case R.id.lnl_shou_model_1:
                // Each tile sets both the mode and its matching image, so the icon tracks
                // airVolumeMode.
                airVolumeMode = 1;
                ivModel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.kongtiao_1));
                break;
            case R.id.lnl_shou_model_2:
                ivModel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.kongtiao_2));
                airVolumeMode = 2;
                break;
            case R.id.lnl_shou_model_3:
                ivModel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.kongtiao_3));
                airVolumeMode = 3;
                break;
            case R.id.lnl_shou_model_4:
                ivModel.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.kongtiao_4));
                airVolumeMode = 4;
                break;
            default:
                break;
        }

    }

    /**
     * Moves the run time by one, clamps it to 1..30, then refreshes the text and the bar with the
     * same angle formula as onCreate; stepping down from 2 (angle 12) to 1 redraws the bar at 3.
     */
    private void SetTimeChange(boolean add) {

        if (add) {
            mAirTime++;
            if (mAirTime > 30) {
                mAirTime = 30;
            }
        } else {
            mAirTime--;
            if (mAirTime < 1) {
                mAirTime = 1;
            }
        }
        tvTime.setText(String.valueOf(mAirTime));
        //手动刻度条，中间点代表15
        if (mAirTime == 1) {
            havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mAirTime) / 60) * 180));
        } else {
            havalSettingBar.DrawHavalSettingBar((float) ((StringUtils.toDouble("" + mAirTime) / 30) * 180));
        }
    }

    @Override
    public int getContentViewId() {
        // Layout resource for this screen; every id looked up by the ViewBinding class has to be
        // present in it.
        return R.layout.activity_setting_air;
    }

    /**
     * Chooses the credential. With a valid cached password, flag 0 sends that password, or, when
     * isFpControl is set, flag 1 sends the MD5 of VIN followed by token id. Otherwise the password
     * prompt runs and submits from its callback.
     */
    private void saveData() {
        if (AppCache.getInstance().isScyPwdVaild()) {
            if (!AppCache.getInstance().isFpControl()) {
                // 调用接口进行控制
                sendSetAirPrm(0, AppCache.getInstance().getScyPwd());
            } else {
                // 调用接口进行控制
                String syncStr = AppConfig.getInstance().getVin()+ AppConfig.getInstance().getTokenId();
                sendSetAirPrm(1, SecurityUtils.md5(syncStr));
            }
        } else {
            startScyPwdVerify();
        }

    }

    /**
     * The prompt reports a signature and access type, which go straight to sendSetAirPrm, so its
     * accessType must be 0 or 1 for either credential field to be filled. Choosing the open-finger
     * hint opens SettingActivity instead of submitting.
     */
    private void startScyPwdVerify() {
        ScyPwdUtil mSafetyPasswordUtil = ScyPwdUtil.getInstance(this);
        mSafetyPasswordUtil.initScyPwd(R.id.btn_submit);
        mSafetyPasswordUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {
            @Override
            public void onUtilScyPwdFinish(String signStr, int accessType) {
                sendSetAirPrm(accessType, signStr);
            }
        });
        mSafetyPasswordUtil.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {
            @Override
            public void onOpenFingerHint() {
                Intent intent = new Intent(AirSettingActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    private void sendSetAirPrm(int accessType, String signStr) {
        VehicleBo bo = AppCache.getInstance().getCurVehicleInfo();
        // Without a current vehicle nothing is sent and no message is shown.
        if (bo == null) {
            return;
        }
        SetAirSettingsRequest request = new SetAirSettingsRequest();
        request.setVin(AppConfig.getInstance().getVin());
        request.setFlag(accessType);
        // accessType decides which field carries signStr: 0 the password, 1 the signature; any
        // other value sets the flag but neither field.
        if (accessType == 0) {
            request.setScyPwd(signStr);
        } else if (accessType == 1) {
            request.setSignStr(signStr);
        }

        // Every setting is taken from the fields as they stand at submit time; engine control is
        // always sent as 0.
        request.setAirVolumeLevel(String.valueOf(volumeLevel));
        request.setAirVolumeMode(String.valueOf(airVolumeMode));
        request.setTemperatureLevel(String.valueOf(tempLevel));
        request.setRunTime(mAirTime);
        request.setTemperature(mAirTemperature);
        request.setEngineControl(0);
        String userType = bo.getOwnership();
        // An empty ownership is sent as user type "0".
        if (StringUtils.isEmpty(userType)) {
            userType = "0";
        }
        request.setUserType(userType);

        SetAirSettingsModel model = new SetAirSettingsModel(mContext);
        model.setAirPrm(request, new SetAirSettingsListener() {
            @Override
            public void onSetAirSettingsListener(SetAirSettingsResponse response, NetProgressDialog dialog) {
                // A null response is reported as a failure on the dialog.
                if (response == null) {
                    showNetDialog(dialog, false, "设置空调参数失败");
                    return;
                }
                int errorCode = response.getErrorCode();
                // Only error code 0 updates the cache and closes the screen, so a later onCreate
                // starts from what was just saved. A token-invalid code posts ForceQuitEvent
                // without touching the dialog. Any other code shows the server message, or the
                // default failure text when that message is empty.
                if (errorCode == 0) {
                    AppCache.getInstance().setAirSetting(mAirTime, mAirTemperature, tempLevel, volumeLevel, airVolumeMode);
                    showNetDialog(dialog, true, "设置空调参数成功");
                    finish();
                } else if (errorCode == ResultConstant.NAVINFO_TOKENID_INVALID) {
                    ForceQuitEvent forceQuitEvent = new ForceQuitEvent();
                    EventBus.getDefault().post(forceQuitEvent);
                } else {
                    if (!StringUtils.isEmpty(response.getErrorMsg())) {
                        showNetDialog(dialog, false, response.getErrorMsg());
                    } else {
                        showNetDialog(dialog, false, "设置空调参数失败");
                    }
                }
            }
        });
    }

    /**
     * With a null dialog there is nothing to update, and the result text is dropped.
     */
    private void showNetDialog(NetProgressDialog dialog, Boolean resultSuccess, String resultInfo) {
        if (dialog != null && resultSuccess) {
            dialog.setSuccessInfo(resultInfo);
        } else if (dialog != null) {
            dialog.setErrorInfo(resultInfo);
        }
    }
}
