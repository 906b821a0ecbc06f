/*
 * Screen for adding a vehicle by VIN. onCreate focuses the VIN field, opens the keyboard after a
 * short delay and enables the next button only while the entry is exactly 17 characters. A tap on
 * next sends the VIN to CarAddByVinNoPresenter.doNext. showPromptDialog then offers a retry, a
 * support call or a plain confirmation, depending on its type argument. onActivityResult closes
 * the screen on one specific result.
 */
package com.qualatra.ora.view.mine.vehicle.normalcar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.presenter.mine.CarAddByVinNoPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * Description: 添加车辆通过vin码
 */
public class CarAddByVinNoActivity extends BaseActivity {
    ImageButton btnActivityModifyAddcarByvinBack;
    CustomEditText etActivityModifyAddcarByvin;
    Button btnActivityModifyAddcarByvinNext;
    RelativeLayout rllTitleAddcarByvin;
    CustomEditText etActivityModifyAddcarByengin;

    private CarAddByVinNoPresenter carAddByVinNoPresenter;

    private CommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding sets click listeners, which also makes the buttons clickable, so the
        // setClickable(false) further down has to come after this call.
        ButterKnife.bind(this);
        carAddByVinNoPresenter = new CarAddByVinNoPresenter(this);
        etActivityModifyAddcarByvin.setFocusable(true);
        etActivityModifyAddcarByvin.setFocusableInTouchMode(true);
        etActivityModifyAddcarByvin.requestFocus();
        // The shared layout's engine-number field is hidden and given a fixed 17-character text.
        etActivityModifyAddcarByengin.setVisibility(View.GONE);
        etActivityModifyAddcarByengin.setText("12345678901234567");
        CommonUtils.setEdittextSelection(etActivityModifyAddcarByvin);
        // 延迟弹出输入法
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Requested 200 ms after onCreate, once the field is in a window and focused; an
                // earlier request would be ignored.
                InputMethodManager inputMethodManager = (InputMethodManager) etActivityModifyAddcarByvin.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etActivityModifyAddcarByvin, 0);
            }
        }, 200);

        // Starts disabled with the grey background; the check below re-enables it only if the
        // field already holds 17 characters when the screen is created.
        btnActivityModifyAddcarByvinNext.setClickable(false);
        btnActivityModifyAddcarByvinNext.setBackgroundResource(R.drawable.button_not_selector);
        String vinStr = etActivityModifyAddcarByvin.getText().toString();
        if (!vinStr.isEmpty() && vinStr.length() == 17) {
            btnActivityModifyAddcarByvinNext.setClickable(true);
            btnActivityModifyAddcarByvinNext.setBackgroundResource(R.drawable.button_selector);
        }
        etActivityModifyAddcarByvin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String vinStr = s.toString();
                // Re-evaluated on every edit: 16 or 18 characters disable the button and switch to
                // button_not_selector, while exactly 17 enables it with button_selector.
                if (vinStr.isEmpty() || vinStr.length() != 17) {
                    btnActivityModifyAddcarByvinNext.setClickable(false);
                    btnActivityModifyAddcarByvinNext.setBackgroundResource(R.drawable.button_not_selector);
                } else {
                    btnActivityModifyAddcarByvinNext.setClickable(true);
                    btnActivityModifyAddcarByvinNext.setBackgroundResource(R.drawable.button_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 点击空白处隐藏软键盘
        rllTitleAddcarByvin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_addcar_byvin;
    }

    /**
     * Called by the view binding for the back and next buttons; the view id selects the action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_modify_addcar_byvin_back:
                finish();
                break;
            case R.id.btn_activity_modify_addcar_byvin_next:
                String vin = etActivityModifyAddcarByvin.getText().toString();
                // Only emptiness is checked here; the 17-character rule works through the button's
                // clickable state.
                if (!StringUtils.isEmpty(vin)) {
                    carAddByVinNoPresenter.doNext(vin);
                }
                break;

        }
    }

    public void showPromptDialog(String msg, final int type) {
        // One dialog instance is created lazily and reused for every prompt.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, R.style.ActionSheetDialogStyle);
        }
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onRightClick() {
                // Type 4 makes the right button retry the lookup through reGetCarByVin, and type 3
                // makes it place a call. Any other type leaves it without an action.
                if (type == 4) {
                    carAddByVinNoPresenter.reGetCarByVin();
                } else if (type == 3) {
                    // ACTION_CALL dials immediately and needs the CALL_PHONE permission at
                    // runtime; without it the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "4000000000");
                    intent.setData(data);
                    if (ActivityCompat.checkSelfPermission(CarAddByVinNoActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onLeftClick() {

            }
        });
        commonDialog.setContentStr(msg);
        // Labels follow the same types: cancel and retry for 4, confirm and contact support for 3,
        // and a single confirm button otherwise.
        if (type == 4) {
            commonDialog.setDialogBtnStr("取消", "重试");
        } else if (type == 3) {
            commonDialog.setDialogBtnStr("确定", "联系客服");
        } else {
            commonDialog.setDialogBtnStr("", "确定");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when a screen started with request code 0 returns result code 3
        // together with non-null data.
        if (requestCode == 0 && resultCode == 3 && data != null) {
            finish();
        }
    }
}
