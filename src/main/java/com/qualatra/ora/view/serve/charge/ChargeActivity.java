/*
 * Shows the charging state of the current vehicle from the ChargeBo cached in AppCache, along with
 * a floating remote-control status view for the charge settings. onResume redraws both from the
 * cache, while the EventBus subscriber refreshes only the float view, on event type 274. The float
 * view's failure callback marks the cached setting status as -1, so the refresh that follows hides
 * it. The settings button opens ChargeSettingActivity, and back finishes the screen.
 */
package com.qualatra.ora.view.serve.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.charge.ChargeBo;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomHavalFloatView;
import com.qualatra.ora.view.widget.ReznorTextView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 充电
 */

public class ChargeActivity extends BaseActivity  {
    /**
     * ChargeActivity_ViewBinding assigns these fields; onCreate and the update methods dereference
     * them, so the binding must already have run.
     */
    CustomHavalFloatView customHavalFloatView;
    ImageButton ibBack;
    RelativeLayout rllSetting;
    ImageView ivObcSts;
    TextView tvObcSts;
    TextView tvChargingStatus;
    TextView tvChargingFinishTime;
    ReznorTextView battSocTv;
    ReznorTextView socLimitTv;
    ReznorTextView currentTv;
    TextView chgModelTv;
    ChargeBattLayout battlayout;
    ReznorTextView remainKmTv;
    TextView tvPer;
    @Override
    public int getContentViewId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs ibBack and rllSetting bound, since it attaches listeners to them.
        initTitle();
        customHavalFloatView.setOnFailClickListener(new CustomHavalFloatView.OnFailClickListener() {
            @Override
            public void onFailClick() {
                //远控失败后更改远控标记
                AppCache.getInstance().getChargeSettingBean().setStatus(-1);
                // The status was set to -1 just above, so this refresh hides the float view.
                updateFloatView();
            }

            @Override
            public void onScyPwdError(int irc) {
                // A security password error only refreshes the float view and leaves the cached
                // status unchanged.
                updateFloatView();
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cache on every return to the screen, so changes made in
        // ChargeSettingActivity show up when the user comes back.
        updateChargeUi();
        updateFloatView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initTitle() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rllSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChargeActivity.this, ChargeSettingActivity.class));
            }
        });
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // A null event is ignored; only type 274 does anything, and every other type falls through
        // the switch unchanged.
        if (null == event) {
            return;
        }
        switch (event.getEventType()) {
            case 274:{
                updateFloatView();
                break;
            }
        }

    }

    public void updateChargeUi(){
        ChargeBo  chargeBo=AppCache.getInstance().getCurChargeInfo();
        // With no cached charge data, only these three texts are cleared. The battery layout and
        // other values keep whatever they showed before.
        if(chargeBo == null) {
            tvObcSts.setText("");
            tvChargingStatus.setText("");
            tvChargingFinishTime.setText("");
            return;
        }
        // 显示充电枪状态
        if (chargeBo.getObcSts() == 0) {
            tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_0));//断开
            ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun_error);
        } else if (chargeBo.getObcSts() == 1) {
            tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_1));//连接
            ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun);
        } else {
            tvObcSts.setText(getResources().getString(R.string.moudle_battery_chag_model_tv_obcsts_string_2));//故障
            ivObcSts.setImageResource(R.drawable.wey_charge_icon_electric_gun_error);
        }

        // 显示充电状态
        String[] chagStates = getResources().getStringArray(R.array.moudle_battery_charg_states);
        // This reads indexes 0, 1, 3 and 6 of chagStates, so the string array needs at least seven
        // entries.
        switch (chargeBo.getChgSts()) {
            case 1:
                tvChargingStatus.setText(chagStates[1]);//充电中
                // 显示充电完成时间
                tvChargingFinishTime.setVisibility(View.VISIBLE);
                    // A finish time of -1 marks a missing or invalid value and shows "--" instead
                    // of a date.
                    if (chargeBo.getFinishTime() == -1) {//未获取、无效值
                        tvChargingFinishTime.setText("预计完成时间：--");
                    } else {
                        tvChargingFinishTime.setText("预计完成时间："
                                + TimeUtils.longToString(chargeBo.getFinishTime(), "yyyy/MM/dd HH:mm"));
                    }

                break;
            case 3:
                tvChargingStatus.setText(chagStates[3]);//完成充电
                // 显示充电完成时间
                tvChargingFinishTime.setVisibility(View.VISIBLE);
                if (chargeBo.getFinishTime() == -1) {//未获取、无效值
                    tvChargingFinishTime.setText("完成时间：--");
                } else {
                    tvChargingFinishTime.setText("完成时间："
                            + TimeUtils.longToString(chargeBo.getFinishTime(), "yyyy/MM/dd HH:mm"));
                }

                break;
            case 6:
                tvChargingStatus.setText(chagStates[6]);//充电预约
                // 显示充电完成时间
                tvChargingFinishTime.setVisibility(View.VISIBLE);
                // A reserved charge has no finish time to show, so only "--" is displayed.
                tvChargingFinishTime.setText("--");
                break;
            // Every status other than 1, 3 and 6, including 0 and 2, is shown as not charging,
            // with the expected duration.
            default:
                tvChargingStatus.setText(chagStates[0]);//未充电
                // 显示充电完成时间
                tvChargingFinishTime.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(chargeBo.getChgTime())) {
                    tvChargingFinishTime.setText("还需要 --分钟");
                }else{
                    // chgTime holds whole minutes. For example, 135 is 60 or more, so it shows
                    // 2小时15分; 45 shows 45分.
                    int needTime = Integer.parseInt(chargeBo.getChgTime());
                    if (needTime >=60) {
                        tvChargingFinishTime.setText("预计充电时长："+needTime/60+"小时"+needTime%60+"分");
                    } else {
                        tvChargingFinishTime.setText("预计充电时长："+needTime+"分");
                    }
                }
                break;
        }
        // 显示充电进度
        if (chargeBo.getChgSts() == 1) {
            battlayout.setChargingSoc(chargeBo.getBattSoc());
            battlayout.startCharge();
        } else {
            battlayout.stopCharge();
            if("--".equals(chargeBo.getBattSoc())){
                // "--" and an empty SoC both show as 0 progress.
                battlayout.setProgress(0);
            }else{
                battlayout.setProgress(Integer.parseInt(TextUtils.isEmpty(chargeBo.getBattSoc()) ? "0"
                        : chargeBo.getBattSoc()));
            }
        }
        // 显示电量百分比
        String remainKmStr = chargeBo.getBattSoc();
        // SoC values strictly between 15 and 90 show the number with the percent label. For
        // example, 15 shows low, 16 shows 16, and 90 shows high. Text that does not parse shows
        // "--".
        if (StringUtils.isEmpty(remainKmStr)) {
            remainKmTv.setText("--");
        } else {
            try {
                int remainKmInt = Integer.parseInt(remainKmStr);
                if (remainKmInt > 15 && remainKmInt < 90) {
                    tvPer.setVisibility(View.VISIBLE);
                    remainKmTv.setText(remainKmStr);
                } else {
                    tvPer.setVisibility(View.GONE);
                    if (remainKmInt <= 15) {
                        remainKmTv.setText("low");
                    } else {
                        remainKmTv.setText("high");
                    }
                }
            } catch (NumberFormatException e) {
                remainKmTv.setText("--");
            }
        }
        // 显示续航里程
        String contnsDistanceStr = chargeBo.getHcuEVContnsDistance();
        // An empty range shows "--"; otherwise the string is shown as it is.
        battSocTv.setText(TextUtils.isEmpty(contnsDistanceStr) ? "--" : contnsDistanceStr);

        // 显示充电方式
        if (chargeBo.getModel() == 1) {
            chgModelTv.setText(getResources().getString(R.string.moudle_battery_fm_tv_immediately_string));
        } else {
            chgModelTv.setText(getResources().getString(R.string.moudle_battery_fm_tv_order_string));
        }
        // 显示电量设置
        String[] socLimitString = getResources().getStringArray(R.array.moudle_battery_soc_limit);
        // socLimit and current are used directly as indexes into their string arrays, so they must
        // fall inside each array's range.
        socLimitTv.setText(socLimitString[chargeBo.getSocLimit()]);

        // 显示电流
        String[] currentArray = getResources().getStringArray(R.array.moudle_battery_current);
        currentTv.setText(currentArray[chargeBo.getCurrent()]);

    }

    /**
     * 更新充电设置远控状态提示UI
     */
    public void updateFloatView() {

        // The float view is hidden when the user is logged out, when the network is down, when no
        // setting bean is cached, or when its status is -1. Only in the remaining case is it shown
        // and refreshed.
        if (!AppConfig.getInstance().isLogin()) {
            customHavalFloatView.setVisibility(View.GONE);
            return;
        }
        if (!AppConfig.getInstance().isNetworkConnected()) {
            // 网络不可用
            customHavalFloatView.setVisibility(View.GONE);
            return;
        }

        RemoteControlStatusBean bean = AppCache.getInstance().getChargeSettingBean();
        if (bean == null || bean.getStatus() == -1) {
            customHavalFloatView.setVisibility(View.GONE);
        } else {
            customHavalFloatView.setVisibility(View.VISIBLE);
            customHavalFloatView.updateChargeSetting();
        }
    }

}
