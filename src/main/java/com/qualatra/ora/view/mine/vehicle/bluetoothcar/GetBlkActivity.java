/*
 * Screen that fetches a Bluetooth key for one vehicle and lets the user switch to that vehicle.
 * onCreate reads the VIN and phone MAC from the intent and creates GetBleKeyPresenter. onResume
 * and the retry button both call that presenter with those two values. The results come back
 * through showSuccess, showFail and updateKeyToQuatefen. The use button saves the VIN as the
 * user's vehicle, refreshes the service or app state and opens MainActivity, unless a remote
 * action is still running.
 */
package com.qualatra.ora.view.mine.vehicle.bluetoothcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.presenter.mine.GetBleKeyPresenter;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: 获取蓝牙钥匙
 */
public class GetBlkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Progress, failure and success panels plus the two buttons; ButterKnife.bind in onCreate
     * fills these from the layout, so they are null before that call.
     */
    RelativeLayout rllGetKey;
    RelativeLayout rllFail;
    RelativeLayout rllSuccess;
    Button btnReGetKey;
    Button btnUse;
    private String curVin;
    private String userPhoneMac;
    private GetBleKeyPresenter getBleKeyPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_get_car_blekey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both extras are null if the starting intent lacks them; they go to the presenter
        // unchanged.
        curVin = getIntent().getStringExtra("vin");
        userPhoneMac = getIntent().getStringExtra("userPhoneMac");

        btnReGetKey.setOnClickListener(this);
        btnUse.setOnClickListener(this);
        getBleKeyPresenter = new GetBleKeyPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to this screen fetches the key
        // again.
        getBleKeyPresenter.getBleKey(userPhoneMac, curVin);
    }

    /**
     * Only swaps the fail and success panels; the progress panel keeps whatever visibility it had.
     */
    public void showFail() {
        rllFail.setVisibility(View.VISIBLE);
        rllSuccess.setVisibility(View.GONE);
    }

    public void showSuccess() {
        rllFail.setVisibility(View.GONE);
        rllSuccess.setVisibility(View.VISIBLE);
    }

    public void updateKeyToQuatefen(String keyStr) {
        // If there is no service or BluetoothMgr, the key is not stored and nothing is reported.
        if (havalService == null) {
            return;
        }
        BluetoothMgr manager = havalService.getBluetoothMgr();
        if (manager != null) {
            manager.saveUserKey(keyStr);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.btn_re_get_key:
                // Resets to the progress state before the new request so an earlier result is not
                // left on screen.
                rllFail.setVisibility(View.GONE);
                rllSuccess.setVisibility(View.GONE);
                rllGetKey.setVisibility(View.VISIBLE);
                getBleKeyPresenter.getBleKey(userPhoneMac, curVin);
                break;
            case R.id.btn_use:
                // Each of the three checks blocks the switch while a remote control, a charge
                // setting or a vehicle refresh is in progress; -1 and REFRESH_VEHICLE_NULL mean
                // idle, and all three show the same toast.
                if (AppCache.getInstance().getControlStatusBean().getStatus() != -1) {
                    ToastUtil.showToast(this, mContext.getResources().getString(R.string.common_remote_controlling));
                    return;
                }
                if (AppCache.getInstance().getChargeSettingBean().getStatus() != -1) {
                    ToastUtil.showToast(this, mContext.getResources().getString(R.string.common_remote_controlling));
                    return;
                }
                if (AppCache.getInstance().getRefreshVehicleStatus() != AppCache.REFRESH_VEHICLE_NULL) {
                    ToastUtil.showToast(this, mContext.getResources().getString(R.string.common_remote_controlling));
                    return;
                }

                MobclickAgent.onEvent(mContext, "selectVehicle");
                // The VIN is saved before the service is notified or, when havalService is null,
                // before AppConfig and AppCache are re-initialised from the context.
                new UserTableMgr(mContext).updateUserVehicleVin(curVin);
                if (havalService != null) {
                    havalService.notifySwitchVehicle();
                } else {
                    AppConfig.getInstance().Init(mContext);
                    AppCache.getInstance().Init(mContext);
                }
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
