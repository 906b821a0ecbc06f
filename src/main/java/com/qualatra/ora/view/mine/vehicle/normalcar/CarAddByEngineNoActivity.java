/*
 * Screen for adding a vehicle by engine number, built on the VIN screen's layout. onCreate hides
 * the VIN field, focuses the engine-number field, relabels the next button and opens the keyboard.
 * The view binding routes back and next clicks to onClick. Next sends the entered engine number,
 * together with the intent's "vin" extra, to CarAddByEngineNoPresenter.doAppoint. showPromptDialog
 * shows a one-button message, and handleSelectVehicle stores a VIN as the user's vehicle.
 */
package com.qualatra.ora.view.mine.vehicle.normalcar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.presenter.mine.CarAddByEngineNoPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * Description: 添加车辆通过发动机号
 */
public class CarAddByEngineNoActivity extends BaseActivity {
    ImageButton btnActivityModifyAddcarByvinBack;
    CustomEditText etActivityModifyAddcarByvin;
    Button btnActivityModifyAddcarByvinNext;
    RelativeLayout rllTitleAddcarByvin;
    CustomEditText etActivityModifyAddcarByengin;
    private CommonDialog commonDialog;

    private CarAddByEngineNoPresenter carAddByEngineNoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The layout is shared with the VIN screen, so the VIN field is hidden and only the
        // engine-number field stays.
        etActivityModifyAddcarByvin.setVisibility(View.GONE);
        carAddByEngineNoPresenter = new CarAddByEngineNoPresenter(this);
        etActivityModifyAddcarByengin.setFocusable(true);
        etActivityModifyAddcarByengin.setFocusableInTouchMode(true);
        etActivityModifyAddcarByengin.requestFocus();
        etActivityModifyAddcarByengin.setHint(getResources().getString(R.string.m_modify_addcar_byengineno_hint));
        btnActivityModifyAddcarByvinNext.setText("提交");
        CommonUtils.setEdittextSelection(etActivityModifyAddcarByengin);
        // 延迟弹出输入法
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay lets the field be attached and focused first; showSoftInput on
                // a view not yet in a window has no effect.
                InputMethodManager inputMethodManager = (InputMethodManager) etActivityModifyAddcarByengin.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etActivityModifyAddcarByengin, 0);
            }
        }, 200);
        ClickUtil.setBtnClickable(etActivityModifyAddcarByengin, btnActivityModifyAddcarByvinNext);
        // 点击空白处隐藏软键盘
        rllTitleAddcarByvin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the clicked view's window token, so any tap on the title area closes the
                // keyboard.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_addcar_byvin;
    }

    /**
     * Not an override: the view binding calls it for the back and next buttons, and the switch
     * picks the action by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_modify_addcar_byvin_back:
                finish();
                break;
            case R.id.btn_activity_modify_addcar_byvin_next:
                String engineNO = etActivityModifyAddcarByengin.getText().toString();
                // An empty entry sends nothing; the VIN extra is read at click time and is null if
                // the intent lacks it.
                if (!StringUtils.isEmpty(engineNO)) {
                    carAddByEngineNoPresenter.doAppoint(engineNO, getIntent().getStringExtra("vin"));
                }
                break;

        }
    }

    public void showPromptDialog(String msg, String vin) {
        // Created once and reused, so repeated calls reset the listener, text and labels on the
        // same instance.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }

        // Back presses and outside taps do not cancel it.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        // Both button callbacks take no action here.
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
        commonDialog.setContentStr(msg);
        // Only a right-hand confirm label is set; the left label is empty.
        commonDialog.setDialogBtnStr("", "确定");
    }

    public void handleSelectVehicle(String vin) {
        // Unlike GetBlkActivity, nothing is re-initialised when havalService is null; only the
        // stored VIN changes.
        new UserTableMgr(mContext).updateUserVehicleVin(vin);
        if (havalService != null) {
            havalService.notifySwitchVehicle();
        }
    }
}
