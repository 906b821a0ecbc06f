/*
 * Checks the 6-digit SMS code sent to the number in the phoneNumber extra. Once the code is
 * verified, it opens RegisterSetNewPwdActivity with request code 123. The isForget extra picks
 * mode 2 instead of 1 for both verifying and resending, and is forwarded to the password screen. A
 * 60-second CountDownTimer keeps the resend text unclickable while it counts; it starts on
 * creation and again after each successful resend. When the password screen returns 456, this
 * screen returns 456 to its own caller and closes.
 */
package com.qualatra.ora.view.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.common.IPostSmsView;
import com.qualatra.ora.listener.common.IVerifySmsView;
import com.qualatra.ora.presenter.common.PostSmsPresenter;
import com.qualatra.ora.presenter.common.VerifySmsPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CustomerPhoneDialog;
import com.qualatra.ora.view.dialog.HintAlreadyRegisterDialog;
import com.qualatra.ora.view.widget.CustomEditText;

public class RegisterSmsVerActivity extends BaseActivity implements IVerifySmsView, IPostSmsView {
    ImageButton ibActivityRegisterSmsBack;
    TextView tvActivityRegisterSmsSr;
    CustomEditText etActivityRegisterSmsNumber;
    Button btnRegisterSmsNext;
    TextView tvActivityRegisterSmsAgain;
    RelativeLayout rllRegisterSmsVer;
    private VerifySmsPresenter verifySmsPresenter;
    private String phoneNumber;
    private PostSmsPresenter postSmsPresenter;
    /**
     * 60 000 ms in total with a tick every 1 000 ms, so the label counts down from about 60 to 1
     * second.
     */
    private TimeCount timeCount = new TimeCount(60000, 1000);
    private boolean isForget = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        btnRegisterSmsNext.setClickable(false);
        verifySmsPresenter = new VerifySmsPresenter(this, this);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        postSmsPresenter = new PostSmsPresenter(this, this);
        isForget = intent.getBooleanExtra("isForget", false);
        // Masks the middle of the number, so '12345678901' shows as '123****8901'; phoneNumber
        // needs at least 11 characters, and a shorter or missing extra throws here.
        tvActivityRegisterSmsSr.setText("请填写手机号" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11) + "收到的短信验证码");
        // The countdown starts on creation, so resend stays blocked for the first 60 seconds.
        timeCount.start();
        ClickUtil.setBtnClickable(etActivityRegisterSmsNumber, btnRegisterSmsNext);
        rllRegisterSmsVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_sms_next:
                // Only the length is checked here; with exactly 6 characters the presenter is
                // called, and it can read the code back through getSms.
                if (etActivityRegisterSmsNumber.getText().toString().length() == 6) {
                    if (isForget == true) {
                        verifySmsPresenter.VerifySms(phoneNumber, 2);
                    } else {
                        verifySmsPresenter.VerifySms(phoneNumber, 1);
                    }
                } else {
                    ToastUtil.showToast(mContext, "请输入6位有效短信验证码");
                }
                break;
            case R.id.tv_activity_register_sms_again:
                //短信重发
                if (isForget == true) {
                    postSmsPresenter.PostSms(2);
                } else {
                    postSmsPresenter.PostSms(1);
                }
                break;
            case R.id.ib_activity_register_sms_back:
                // With an empty code field, back asks for confirmation first; once text is typed,
                // it closes at once.
                if (StringUtils.isEmpty(etActivityRegisterSmsNumber.getText().toString())) {
                    showMyDialog();
                } else {
                    finish();
                }


                //返回键
                break;
            default:
                break;
        }
    }

    /**
     * The positive button closes this screen; the negative one only dismisses the dialog.
     */
    private void showMyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("验证码短信可能略有延迟,确定返回并重新开始");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public String getSms() {
        return etActivityRegisterSmsNumber.getText().toString();
    }

    @Override
    public void verifySmsSuccess() {
        // Only the forget flow adds isForget; otherwise the password screen falls back to its
        // default of false.
        if (isForget == true) {
            Intent intent = new Intent(this, RegisterSetNewPwdActivity.class);
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("isForget", true);
            // Request code 123 is what onActivityResult checks for when the password screen
            // returns.
            startActivityForResult(intent, 123);
        } else {
            Intent intent = new Intent(this, RegisterSetNewPwdActivity.class);
            intent.putExtra("phoneNumber", phoneNumber);
            startActivityForResult(intent, 123);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button in onClick, applied to system back.
        if (StringUtils.isEmpty(etActivityRegisterSmsNumber.getText().toString())) {
            showMyDialog();
        } else {
            finish();
        }
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void postSmsSuccess() {
        timeCount.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes 456 up the chain, so each registration screen closes after the password screen
        // finishes with it.
        if (requestCode == 123 && resultCode == 456) {
            setResult(456, getIntent());
            finish();
        }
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
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the views of a destroyed screen.
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    public void refreshSSOToken(boolean force) {
    }

    @Override
    public void againLogin(boolean forceLogout) {

    }

    @Override
    public void showCustomerDialog(String customerPhone) {
        // The dialog can't be closed by touching outside it or by back. A chosen number is dialled
        // with ACTION_CALL only when CALL_PHONE is already granted; otherwise the tap does
        // nothing.
        CustomerPhoneDialog dialog = new CustomerPhoneDialog(mContext, R.style.ActionSheetDialogStyle, customerPhone);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
            @Override
            public void onCustomerPhone(String phone) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                if (ActivityCompat.checkSelfPermission(RegisterSmsVerActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void showAlreadyRegisterDlg(String message) {
        // Shown with the given message; it can't be closed by touching outside it or by back.
        HintAlreadyRegisterDialog dialog = new HintAlreadyRegisterDialog(mContext, R.style.ActionSheetDialogStyle, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public String getFlag() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_sms_ver;
    }

    private class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    总时长(ms)
         * @param countDownInterval 时间间隔(ms)
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the resend text unclickable and shows whole seconds left; for
            // example, 42 500 ms remaining shows 42.
            tvActivityRegisterSmsAgain.setClickable(false);
            tvActivityRegisterSmsAgain.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the text becomes clickable again so a resend can be
            // requested.
            tvActivityRegisterSmsAgain.setClickable(true);
            tvActivityRegisterSmsAgain.setText("重新发送");
        }
    }
}
