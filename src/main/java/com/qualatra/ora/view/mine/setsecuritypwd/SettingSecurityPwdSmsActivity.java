/*
 * Runs the SMS step of setting or recovering a security password. On creation it requests a code
 * for the cached user's account, shows a masked number and starts a 60-second resend countdown.
 * The typed code is checked locally and then handed to the verify presenter, and verifySmsSuccess
 * opens either the identity-entry screen or the id-verification screen. Any result coming back
 * from those screens closes this one. Both presenters call back through the IPostSmsView and
 * IVerifySmsView methods, which share phoneNumber, the edit text and the isSuccess flag with the
 * back handling.
 */
package com.qualatra.ora.view.mine.setsecuritypwd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.listener.common.IPostSmsView;
import com.qualatra.ora.listener.common.IVerifySmsView;
import com.qualatra.ora.presenter.setsecuritypwd.SecurityPwdPostSmsPresenter;
import com.qualatra.ora.presenter.setsecuritypwd.SecurityPwdVerifySmsPresenter;
import com.qualatra.ora.view.base.BaseActivity;

public class SettingSecurityPwdSmsActivity extends BaseActivity implements IPostSmsView, IVerifySmsView {


    @BindView(R.id.ib_activity_sms_verification_back)
    ImageButton ibActivitySmsVerificationBack;
    @BindView(R.id.tv_activity_sms_phone_number)
    TextView tvActivitySmsPhoneNumber;
    @BindView(R.id.et_activity_sms)
    EditText etActivitySms;
    @BindView(R.id.btn_activity_sms_next)
    Button btnActivitySmsNext;
    @BindView(R.id.tv_activity_sms_again)
    TextView tvActivitySmsAgain;
    @BindView(R.id.tv_activity_sms_verification_title)
    TextView tvActivitySmsVerificationTitle;
    @BindView(R.id.rll_sms_verification)
    RelativeLayout rllSmsVerification;
    /**
     * The cached account, read once in onCreate and exposed to the presenters through
     * getPhoneNumber.
     */
    private String phoneNumber;
    private SecurityPwdPostSmsPresenter postSmsPresenter;
    private SecurityPwdVerifySmsPresenter verifySmsPresenter;
    /**
     * Set true once a code request has been made; while the input is empty it makes back ask for
     * confirmation instead of closing.
     */
    private boolean isSuccess = false;
    /**
     * 1 means security-password setup; anything else, including the default 0 when the extra is
     * missing, means forgotten password. The value is forwarded to the id-verification screen.
     */
    private int type;
    private TimeCount time;


    @Override
    public int getContentViewId() {
        return R.layout.activity_sms_verification_security_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must follow bind: attaching the click listener there makes the button clickable, so this
        // line is what leaves it inactive until a code is typed.
        btnActivitySmsNext.setClickable(false);
        // 60000 ms in total with a 1000 ms tick updates the resend label once per second before
        // resending is allowed again.
        time = new TimeCount(60000, 1000);//(长度60秒，间隔1000毫秒)
        postSmsPresenter = new SecurityPwdPostSmsPresenter(this, this);
        verifySmsPresenter = new SecurityPwdVerifySmsPresenter(this, this);
        // type 为 1 时为安防密码设置，否则为忘记安防密码
        type = getIntent().getIntExtra("type", 0);
        if ( 1 == type ) {
            tvActivitySmsVerificationTitle.setText("安防密码设置");
        } else {
            tvActivitySmsVerificationTitle.setText("忘记安防密码");
        }

        // 获取手机号
        UserBo curUserInfo = AppCache.getInstance().getCurUserInfo();
        phoneNumber = curUserInfo.getAccount();
        // 发送短信验证码
        if (tvActivitySmsAgain.getText().toString().equals("重新发送")) {
            // Request type 5 is passed either way; the boolean is true only when the resend label
            // already reads 重新发送, the text that TimeCount.onFinish sets.
            postSmsPresenter.PostSms(5, true);
        } else
            postSmsPresenter.PostSms(5, false);

        // Masks the middle of the number and needs at least 11 characters: 12345678901 is shown as
        // 123****8901.
        tvActivitySmsPhoneNumber.setText("短信验证码已发送至" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
        time.start();
        // Marked as sent right after the request is issued, before any postSmsSuccess callback
        // arrives.
        isSuccess = true;

        ClickUtil.setBtnClickable(etActivitySms, btnActivitySmsNext);


        rllSmsVerification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    /**
     * Receives clicks for the back button, the next button and the resend label through the
     * listeners attached in the companion binding; any other id falls through the switch.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_sms_verification_back:
                // 先判断是否为空，然后进行返回
                if (StringUtils.isEmpty(etActivitySms.getText().toString())) {
                    if (isSuccess) {
                        showMyDialog();
                    } else {
                        finish();
                    }
                } else
                    finish();
                break;
            case R.id.btn_activity_sms_next:
                // Empty and wrong-length input get the same prompt, and only exactly 6 characters
                // reach the verify presenter: 12345 is rejected and 123456 is sent.
                if (StringUtils.isEmpty(etActivitySms.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入6位有效短信验证码");
                } else if (etActivitySms.getText().toString().length() != 6) {
                    ToastUtil.showToast(mContext, "请输入6位有效短信验证码");
                } else
                    verifySmsPresenter.VerifySSOSms(phoneNumber, "PHONE");
                break;
            case R.id.tv_activity_sms_again:
                // During the countdown onTick makes this label unclickable, so this branch
                // normally runs only after onFinish has set 重新发送.
                if (tvActivitySmsAgain.getText().toString().equals("重新发送")) {
                    postSmsPresenter.PostSms(5, true);
                } else {
                    postSmsPresenter.PostSms(5, false);
                }
                break;
        }

    }

    @Override
    public void showAlreadyRegisterDlg(String str) {

    }

    @Override
    public String getSms() {
        return etActivitySms.getText().toString();
    }

    @Override
    public void refreshSSOToken(boolean isRefresh) {

    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }


    @Override
    public String getFlag() {
        return "save";
    }

    @Override
    public void showCustomerDialog(String str) {

    }

    @Override
    public void postSmsSuccess() {
        // Cancelling before starting restarts the countdown from 60 seconds instead of running two
        // timers on the same label.
        time.cancel();
        time.start();
        isSuccess = true;
    }

    /**
     * 跳转到进行下一步
     */
    @Override
    public void verifySmsSuccess() {
        //判断是否存在身份证号
        UserBo userInfo = AppCache.getInstance().getCurUserInfo();
        // A missing user or an empty card number sends the user to enter identity details. Request
        // code 1 is used for both screens and is never checked, because onActivityResult closes
        // this screen on any result.
        if (userInfo == null || StringUtils.isEmpty(userInfo.getCardNo())) {
            startActivityForResult(new Intent(SettingSecurityPwdSmsActivity.this, SecurityPwdEnterActivity.class), 1);
        } else {
            VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
            // The id-verification screen opens only when the cached vehicle has an ownership
            // value, which it receives along with type.
            if (vehicleBo != null && !StringUtils.isEmpty(vehicleBo.getOwnership())) {
                Intent intent = new Intent(SettingSecurityPwdSmsActivity.this, SecurityPwdIdVerificationActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("ownerShip", vehicleBo.getOwnership());
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void againLogin(boolean b) {

    }

    //输入框为空且验证码已发送时，提示是否确认返回
    @Override
    public void onBackPressed() {
        // Same rule as the back button: an empty code box after a send asks for confirmation;
        // otherwise the screen closes at once.
        if (StringUtils.isEmpty(etActivitySms.getText().toString())) {
            if (isSuccess) {
                showMyDialog();
            } else {
                finish();
            }
        } else
            finish();
    }

    //从下一步返回后关闭当前界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes are ignored: whatever the next screen returns, the SMS step ends with it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the resend label after the activity
        // is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 返回时提示关闭窗口
     */
    private void showMyDialog() {
        // Confirm closes the activity; cancel only dismisses the dialog and leaves the countdown
        // and the entered code untouched.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("验证码短信可能略有延迟,确定返回并重新开始");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SettingSecurityPwdSmsActivity.this.finish();
            }
        });
        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }


    /**
     * Drives the resend label: it is unclickable and shows a seconds countdown while running, and
     * becomes clickable with 重新发送 once the time is up.
     */
    private class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvActivitySmsAgain.setClickable(true);
            tvActivitySmsAgain.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvActivitySmsAgain.setClickable(false);
            // Integer division truncates, so 59400 ms left shows 59秒后重发.
            tvActivitySmsAgain.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
