/*
 * Asks for the licence plate of the configured vehicle, saves it through
 * SettingCarNumberPresenter, and records the confirmed number in the local vehicle store and the
 * app cache. The "type" extra decides where the back button and the back key lead. handleNewBack
 * opens a follow-up setup screen for types 2 and 3, and in every case then closes this one. Skip
 * closes the screen without saving anything.
 */
package com.qualatra.ora.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.listener.mine.IModifyCarNumberView;
import com.qualatra.ora.presenter.mine.SettingCarNumberPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;

public class RegisterCarNumberActivity extends BaseActivity implements IModifyCarNumberView {

    ImageButton     ibActivityRegisterCarNumberBack;
    TextView        tvActivityRegisterCarNumberSr;
    TextView        tvActivityRegisterCarNumberSkip;
    CustomEditText etActivityRegisterCarNumberNumber;
    Button          btnRegisterCarNumberNext;
    RelativeLayout rllRegisterCarNum;

    private SettingCarNumberPresenter settingCarNumberPresenter;
    private int type = 1;//1:注册流程 2：设置密保问题 3:设置用户昵称

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_car_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        btnRegisterCarNumberNext.setClickable(false);

        // Example: a 17-character VIN is shown as its first three characters, then "***", then
        // characters 13 to 16. The substring calls need at least four characters, and a value that
        // StringUtils.isEmpty reports as empty leaves the prompt text unchanged.
        String vinNum = AppConfig.getInstance().getVin();
        if (!StringUtils.isEmpty(vinNum)) {
            tvActivityRegisterCarNumberSr.setText("请输入底盘号为" + vinNum.substring(0, 3) + "***" + vinNum.substring(vinNum.length() - 4, vinNum.length()) + "的车牌号");
        }
        settingCarNumberPresenter = new SettingCarNumberPresenter(this, this);

        ClickUtil.setBtnClickable(etActivityRegisterCarNumberNumber, btnRegisterCarNumberNext);

        // The default of 1 applies when the extra is absent.
        type = getIntent().getIntExtra("type", 1);

        //点击其他区域隐藏软键盘
        rllRegisterCarNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) RegisterCarNumberActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_register_car_number_back:
                handleNewBack();
                break;
            case R.id.tv_activity_register_car_number_skip:
                finish();
                break;
            case R.id.btn_register_car_number_next:
                if (!StringUtils.isEmpty(etActivityRegisterCarNumberNumber.getText().toString())) {
                    // Empty input sends nothing. The presenter gets the number through
                    // getCarNumber().
                    settingCarNumberPresenter.modifyCarNumber();
                }
                break;

        }
    }

    @Override
    public String getCarNumber() {
        return etActivityRegisterCarNumberNumber.getText().toString();
    }

    @Override
    public void modifyCarNumberSuccess(String carNumber) {
        // Uses the number reported on success, and writes it to the local vehicle record before
        // AppCache refreshes its vehicle info.
        new VehicleMgr(RegisterCarNumberActivity.this).updateVehicleCarNumber(carNumber);
        AppCache.getInstance().UpdateVehicleInfo(RegisterCarNumberActivity.this);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleNewBack();
            // handleNewBack already finishes the screen, and super.onKeyDown is not called for the
            // back key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleNewBack() {
        // Type 1 and unknown values simply close the screen, while types 2 and 3 open their
        // follow-up screen first.
        switch (type) {
            case 1:

                break;
            case 2:
                startActivity(new Intent(RegisterCarNumberActivity.this, SettingSecurityQuestionActivity.class));
                break;
            case 3:
                startActivity(new Intent(RegisterCarNumberActivity.this, SettingNameActivity.class));
                break;

        }
        finish();
    }
}
