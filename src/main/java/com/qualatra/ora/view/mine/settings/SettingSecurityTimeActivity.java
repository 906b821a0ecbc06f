/*
 * Screen for choosing one of four security-password validity options, held as the strings "3",
 * "5", "10" and "0". onCreate reads the stored value for the current user id and VIN from
 * VehicleSettingMgr and shows the matching check mark. onClick, wired by the ButterKnife binding,
 * changes the choice in the time field and moves the mark. The save button writes time through
 * setSecurityPwdTime on a background thread that then refreshes AppCache, while the screen shows a
 * toast and closes at once.
 */
package com.qualatra.ora.view.mine.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleSettingBo;
import com.qualatra.ora.database.vehicle.VehicleSettingMgr;
import com.qualatra.ora.view.base.BaseActivity;

/**
 * 安全密码有效期
 */
public class SettingSecurityTimeActivity extends BaseActivity {

    ImageButton ibActivitySettingScyTimeBack;
    LinearLayout lnlSettingScyTimeThree;
    LinearLayout lnlSettingScyTimeFive;
    LinearLayout lnlSettingScyTimeTen;
    LinearLayout lnlSettingScyTimeEvery;
    ImageView ivSettingScyTimeThree;
    ImageView ivSettingScyTimeFive;
    ImageView ivSettingScyTimeTen;
    ImageView ivSettingScyTimeEvery;
    Button btnActivitySettingSecurityTime;
    /**
     * onClick sets this to one of "0", "3", "5" or "10", while onCreate may load any stored
     * string.
     */
    private String time;

    private VehicleSettingMgr vehicleSettingMgr;
    private VehicleSettingBo vehicleSettingBo;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_scy_time;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        time = "0";
        vehicleSettingMgr = new VehicleSettingMgr(this);
        vehicleSettingBo = new VehicleSettingBo();
        vehicleSettingBo = vehicleSettingMgr.getVehicleSetting(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
        // A missing setting or an empty value falls back to "0", the every option.
        if (vehicleSettingBo == null || StringUtils.isEmpty(vehicleSettingBo.getScyPwdVaildTime())) {
            time = "0";
        } else {
            time = vehicleSettingBo.getScyPwdVaildTime();
        }

        // Only the stored option's mark is made visible here. A stored value other than these four
        // leaves every mark as the layout set it, while time still keeps that value.
        switch (time) {
            case "0":
                ivSettingScyTimeEvery.setVisibility(View.VISIBLE);
                break;
            case "3":
                ivSettingScyTimeThree.setVisibility(View.VISIBLE);
                break;
            case "5":
                ivSettingScyTimeFive.setVisibility(View.VISIBLE);
                break;
            case "10":
                ivSettingScyTimeTen.setVisibility(View.VISIBLE);
                break;

        }

        // setSecurityPwdTime only starts a thread, so the toast and finish run without waiting for
        // the write.
        btnActivitySettingSecurityTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSecurityPwdTime(time);
                ToastUtil.showToast(mContext, "保存成功");
                finish();
            }
        });

    }

    /**
     * Each option sets time, makes its own mark visible and makes the other three invisible. For
     * example, tapping the five row gives time "5" with only the five mark shown.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_activity_setting_scy_time_back:
                finish();
                break;
            case R.id.lnl_setting_scy_time_three:
                time = "3";
                ivSettingScyTimeThree.setVisibility(View.VISIBLE);
                ivSettingScyTimeFive.setVisibility(View.INVISIBLE);
                ivSettingScyTimeTen.setVisibility(View.INVISIBLE);
                ivSettingScyTimeEvery.setVisibility(View.INVISIBLE);

                break;
            case R.id.lnl_setting_scy_time_five:
                time = "5";
                ivSettingScyTimeThree.setVisibility(View.INVISIBLE);
                ivSettingScyTimeFive.setVisibility(View.VISIBLE);
                ivSettingScyTimeTen.setVisibility(View.INVISIBLE);
                ivSettingScyTimeEvery.setVisibility(View.INVISIBLE);
                break;
            case R.id.lnl_setting_scy_time_ten:
                time = "10";
                ivSettingScyTimeThree.setVisibility(View.INVISIBLE);
                ivSettingScyTimeFive.setVisibility(View.INVISIBLE);
                ivSettingScyTimeTen.setVisibility(View.VISIBLE);
                ivSettingScyTimeEvery.setVisibility(View.INVISIBLE);

                break;
            case R.id.lnl_setting_scy_time_every:
                time = "0";
                ivSettingScyTimeThree.setVisibility(View.INVISIBLE);
                ivSettingScyTimeFive.setVisibility(View.INVISIBLE);
                ivSettingScyTimeTen.setVisibility(View.INVISIBLE);
                ivSettingScyTimeEvery.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The final parameter fixes the value the thread writes at the moment save is tapped.
     */
    private void setSecurityPwdTime(final String time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database write comes first, so the two AppCache refresh calls after it run
                // once the write has returned, on the same thread.
                vehicleSettingMgr.updateVehicleSettingScyPwdVaildTime(time);
                AppCache.getInstance().UpdateVehicleSetting(mContext);
                AppCache.getInstance().UpdateScyPwdVaild();
            }
        }).start();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
