/*
 * Collects a phone number for password recovery, asks PostSmsPresenter to send an SMS code, and
 * then hands off to the SMS verification screen. The presenter talks back through the IPostSmsView
 * methods. It reads the number from getPhoneNumber, reports success through postSmsSuccess, and
 * can ask for a customer-service call dialog or an already-registered notice. The next button
 * starts unclickable, and taps on the background layout hide the soft keyboard.
 */
package com.qualatra.ora.view.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.common.IPostSmsView;
import com.qualatra.ora.presenter.common.PostSmsPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CustomerPhoneDialog;
import com.qualatra.ora.view.dialog.HintAlreadyRegisterDialog;
import com.qualatra.ora.view.widget.CustomEditText;

public class ForgetPasswordActivity extends BaseActivity implements IPostSmsView {

    CustomEditText etForgetPassword;
    Button        btnForgetPasswordNext;
    ImageButton ibActivityForgetPasswordBack;
    RelativeLayout rllForgetPassword;

    private PostSmsPresenter postSmsPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view fields are read straight after this call, so binding has to happen before any
        // of them is touched.
        ButterKnife.bind(this);

        btnForgetPasswordNext.setClickable(false);

        // Created once per screen, with this activity serving as both the context and the view
        // callback.
        postSmsPresenter = new PostSmsPresenter(this, this);

        ClickUtil.setBtnClickable(etForgetPassword, btnForgetPasswordNext);

        //点击其他区域隐藏软键盘
        rllForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding against the tapped view's window token closes the keyboard without
                // needing to know which field has focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }

    /**
     * Dispatches on the clicked view's id, and any id other than the two cases below is ignored.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_forget_password_next:
                // Only the character count is checked, so any 11-character text passes. Ten
                // characters shows the toast, while exactly eleven sends the request with code 2.
                if(etForgetPassword.getText().toString().length() != 11) {
                    ToastUtil.showToast(mContext, "请输入11位有效手机号");
                } else {
                    postSmsPresenter.PostSms(2);
                }
                break;
            case R.id.ib_activity_forget_password_back:
                finish();
                break;

        }

    }

    @Override
    public String getPhoneNumber() {
        return etForgetPassword.getText().toString();
    }

    @Override
    public void postSmsSuccess() {
        // The number is read again from the field and passed with the same code 2 used for the
        // request. Finishing afterwards keeps this screen out of the back stack.
        ClickUtil.goToSmsVerificationActivity(etForgetPassword.getText().toString(), mContext, 2);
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
    public void showCustomerDialog(String customerCallPhone) {
        CustomerPhoneDialog customerPhoneDialog = new CustomerPhoneDialog(mContext, R.style.ActionSheetDialogStyle, customerCallPhone);
        // Neither an outside touch nor the back key closes the dialog, so closing it is left to
        // the dialog's own handling.
        customerPhoneDialog.setCanceledOnTouchOutside(false);
        customerPhoneDialog.setCancelable(false);
        customerPhoneDialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
            @Override
            public void onCustomerPhone(String tel) {
                // Starting ACTION_CALL without CALL_PHONE granted raises a SecurityException, so
                // the check below drops the tap silently instead. No permission request is made
                // here.
                Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
                //没有拨号权限时不拨打
                if (ActivityCompat.checkSelfPermission(ForgetPasswordActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(phoneIntent);
            }
        });
        customerPhoneDialog.show();
    }

    @Override
    public void showAlreadyRegisterDlg(String content) {
        // Shows the given text only, and no listener is set, so nothing in this activity reacts to
        // its buttons.
        HintAlreadyRegisterDialog hintAlreadyRegisterDialog = new HintAlreadyRegisterDialog(mContext, R.style.ActionSheetDialogStyle, content);
        hintAlreadyRegisterDialog.setCanceledOnTouchOutside(false);
        hintAlreadyRegisterDialog.setCancelable(false);
        hintAlreadyRegisterDialog.show();
    }
}
