/*
 * Screen for entering the plate number of the current vehicle. initView shows a prompt with a
 * partly masked VIN, fills the field from a "carNumber" extra if one is given, focuses the field
 * and opens the keyboard after a short delay. The finish button calls
 * SettingCarNumberPresenter.modifyCarNumber, which reads the input through getCarNumber. On
 * success, modifyCarNumberSuccess returns the number to the caller and closes the screen.
 */
package com.qualatra.ora.view.mine.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.listener.mine.IModifyCarNumberView;
import com.qualatra.ora.presenter.mine.SettingCarNumberPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * 修改车牌号码
 */
public class SettingCarNumberActivity extends BaseActivity implements IModifyCarNumberView {

    @BindView(R.id.et_activity_modify_car_number)
    CustomEditText etActivityModifyCarNumber;
    @BindView(R.id.btn_activity_modify_car_number_back)
    ImageButton btnActivityModifyCarNumberBack;
    @BindView(R.id.btn_activity_modify_car_number_finish)
    Button btnActivityModifyCarNumberFinish;
    @BindView(R.id.tv_activity_modify_name_ts)
    TextView tvActivityModifyNameTs;
    @BindView(R.id.rll_setting_car_number)
    RelativeLayout rllSettingCarNumber;
    private SettingCarNumberPresenter settingCarNumberPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the bound view fields, so initView has to run after this.
        ButterKnife.bind(this);
        initView();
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
    public int getContentViewId() {
        return R.layout.activity_modify_car_number;
    }


    /**
     * 初始化界面
     */
    private void initView() {
        String vin = AppConfig.getInstance().getVin();
        if (!StringUtils.isEmpty(vin)){
            // Shows only the first three and the last four VIN characters, with *** between them.
            // This needs a VIN of at least four characters.
            tvActivityModifyNameTs.setText("请输入底盘号为"+vin.substring(0,3)+"***"+vin.substring((vin).length()-4, vin.length())+"的车牌号");
        }
        // This activity is passed as both the Context and the view interface the presenter reports
        // back to.
        settingCarNumberPresenter = new SettingCarNumberPresenter(this, this);

        etActivityModifyCarNumber.setFocusable(true);
        etActivityModifyCarNumber.setFocusableInTouchMode(true);
        etActivityModifyCarNumber.requestFocus();

        if (getIntent().hasExtra("carNumber")){
            etActivityModifyCarNumber.setText(getIntent().getStringExtra("carNumber"));
        }
        ClickUtil.setBtnClickable(etActivityModifyCarNumber,btnActivityModifyCarNumberFinish);
        CommonUtils.setEdittextSelection(etActivityModifyCarNumber);

        // The 200 ms delay lets the field take focus and finish layout before the keyboard is
        // requested, so that showSoftInput can open it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etActivityModifyCarNumber.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etActivityModifyCarNumber, 0);
            }

        }, 200);

        // 点击空白处收起软键盘
        rllSettingCarNumber.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Hides the keyboard using the window token of the tapped layout.
                InputMethodManager inputMethodManager = (InputMethodManager) SettingCarNumberActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.btn_activity_modify_car_number_back, R.id.btn_activity_modify_car_number_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_activity_modify_car_number_back:
                this.finish();
                break;
            case R.id.btn_activity_modify_car_number_finish:
                settingCarNumberPresenter.modifyCarNumber();
                break;
        }
    }

    @Override
    public String getCarNumber() {
        // Uppercases the input, so letters are sent as capitals whatever case was typed.
        return etActivityModifyCarNumber.getText().toString().toUpperCase();
    }

    @Override
    public void modifyCarNumberSuccess(String carNumber) {
        Intent intent = getIntent();
        // Returns the number under the same "carNumber" key used to fill the field on entry, with
        // result code 11332.
        intent.putExtra("carNumber", carNumber);
        setResult(11332, intent);
        this.finish();
    }
}
