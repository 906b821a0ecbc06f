/*
 * Runs an SMS code check whose flow depends on the integer "type" extra, reading "type", "scy" and
 * "phoneNumber" from the starting intent. onCreate binds the views, sets the title and the masked
 * phone text, and starts the 60-second resend countdown right away for types 3 and 5. For the
 * other types the countdown starts only when postSmsSuccess reports a sent message. Tapping next
 * checks for six characters and hands off to VerifySmsPresenter, whose success callback
 * verifySmsSuccess routes to the next screen by type. Results from screens started for result come
 * back through onActivityResult and are passed up to this activity's caller.
 */
package com.qualatra.ora.view.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.qualatra.ora.view.conflict.ConflictAccountIdcardActivity;
import com.qualatra.ora.view.mine.settings.EnterSecurityPasswordActivity;
import com.qualatra.ora.view.mine.user.ModifyPhoneActivity;

/**
 * 短信验证页
 */

public class SmsVerificationActivity extends BaseActivity implements IPostSmsView, IVerifySmsView {

    /**
     * SmsVerificationActivity_ViewBinding fills these fields when ButterKnife.bind runs; they are
     * null before that and again after unbind.
     */
    ImageButton ibActivitySmsVerificationBack;
    TextView tvActivitySmsPhoneNumber;
    EditText etActivitySms;
    Button btnActivitySmsNext;
    TextView tvActivitySmsAgain;
    TextView tvActivitySmsVerificationTitle;
    RelativeLayout rllSmsVerification;

    /**
     * Drives the resend label; it starts on entry for types 3 and 5 and after each successful
     * send, and is cancelled in onDestroy.
     */
    private TimeCount time;

    private String phoneNumber;//手机号

    private PostSmsPresenter postSmsPresenter;//发送短信获取验证码P层

    private VerifySmsPresenter verifySmsPresenter;//校验验证码P层

    /**
     * Type 6 has no case of its own in onCreate, so it gets the default title; a type with no case
     * in verifySmsSuccess does nothing on success.
     */
    private int type;//2：找回登录密码，3：修改手机号，5：安防密码设置，6：修改绑定手机号，7：账号验证

    /**
     * Read from the "scy" extra and passed on to IdVerificationActivity only for type 2 and only
     * when true.
     */
    private boolean isScy = false;

    /**
     * Set once a send is counted as done; while it is set, leaving with an empty code field asks
     * for confirmation instead of finishing at once.
     */
    private boolean isSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is touched, because those fields stay null until bound.
        ButterKnife.bind(this);
        // 设置下一步变成不可点击
        btnActivitySmsNext.setClickable(false);

        // 实例化倒计时对象
        time = new TimeCount(1000 * 60, 1000);
        // 实例化获取短信验证码P层
        postSmsPresenter = new PostSmsPresenter(this, this);
        verifySmsPresenter = new VerifySmsPresenter(this, this);

        Intent intent = getIntent();
        // 获取type
        type = intent.getIntExtra("type", 0);
        isScy = intent.getBooleanExtra("scy", false);
        // 根据type来设置界面
        switch (type) {
            case 2:
                tvActivitySmsVerificationTitle.setText("找回登录密码");
                break;
            case 3:
                tvActivitySmsVerificationTitle.setText("修改手机号");
                btnActivitySmsNext.setText("完 成");
                break;
            case 5:
                tvActivitySmsVerificationTitle.setText("安防密码设置");
                break;
            case 7:
                tvActivitySmsVerificationTitle.setText("账号验证");
                break;
            default:
                tvActivitySmsVerificationTitle.setText("修改手机号");
                break;
        }
        // 获取手机号码
        phoneNumber = intent.getStringExtra("phoneNumber");
        // 设置手机号码显示
        tvActivitySmsPhoneNumber.setText("短信验证码已发送至" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
        // 修改手机号和安防密码设置时直接开始倒计时
        if(type==3||type==5) {
            time.start();
            isSuccess=true;
        }
        ClickUtil.setBtnClickable(etActivitySms,btnActivitySmsNext);
        rllSmsVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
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
        // Cancelling stops further onTick and onFinish calls, which would otherwise update the
        // resend label after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_sms_verification;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // 重新发送
            case R.id.tv_activity_sms_again:
                // Passes the type on to the presenter; the countdown restarts only when
                // postSmsSuccess is called back, not here.
                postSmsPresenter.PostSms(type);
                break;
            // 完成
            case R.id.btn_activity_sms_next:
                // Empty input and input of any length other than 6 get the same toast; only
                // exactly six characters, such as "123456", reach VerifySms, and they are not
                // checked for digits.
                if (StringUtils.isEmpty(etActivitySms.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入6位有效短信验证码");
                } else {
                    if (etActivitySms.getText().toString().length() == 6) {
                        verifySmsPresenter.VerifySms(phoneNumber, type);
                    } else {
                        ToastUtil.showToast(mContext, "请输入6位有效短信验证码");
                    }

                }
                break;
            // Only an empty code field after a send opens the confirm dialog; in every other case
            // the activity finishes at once.
            case R.id.ib_activity_sms_verification_back:
                if (StringUtils.isEmpty(etActivitySms.getText().toString())) {
                    if (isSuccess) {
                        showMyDialog();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }

                break;
        }
    }

    /**
     * 短信获取验证码成功调用
     */
    @Override
    public void postSmsSuccess() {
        // Each successful send restarts the countdown and enables the back-confirmation dialog.
        time.start();
        isSuccess=true;
    }

    /**
     * 返回获取的短信验证码
     */
    @Override
    public String getSms() {
        return etActivitySms.getText().toString();
    }

    /**
     * 获取手机号
     */
    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 验证短信验证码成功
     */
    @Override
    public void verifySmsSuccess() {
        // Types 2 and 5 open the next screen and leave this one on the stack, type 3 finishes it,
        // and types 6 and 7 wait for a result in onActivityResult.
        Intent intent;
        switch (type) {
            // 2:找回登录密码
            case 2:
                intent = new Intent(SmsVerificationActivity.this, IdVerificationActivity.class);
                if(isScy){
                    intent.putExtra("scy",isScy);
                }
                startActivity(intent);
                break;
            case 3:
                ToastUtil.showToast(mContext, "修改帐号成功,请重新登录");
                // notifyStop(false) is called only when havalService is set, before the login
                // screen opens.
                if (havalService != null) {

                    havalService.notifyStop(false);
                }
                startActivity(new Intent(SmsVerificationActivity.this, LoginActivity.class));
                setResult(789, getIntent());
                finish();
                break;
            case 5:
                // 点击进入安防密码设置界面
                startActivity(new Intent(SmsVerificationActivity.this, EnterSecurityPasswordActivity.class));
                break;
            case 6:
                // Request code 456 is matched in onActivityResult, where a 789 result from
                // ModifyPhoneActivity is passed up.
                startActivityForResult(new Intent(SmsVerificationActivity.this, ModifyPhoneActivity.class), 456);
                break;
            case 7:
                intent = new Intent(SmsVerificationActivity.this, ConflictAccountIdcardActivity.class);
                // The phone number goes on as the "account" extra, and request code 802 pairs with
                // result 803 in onActivityResult.
                intent.putExtra("account", phoneNumber);
                startActivityForResult(intent, 802);
                break;
        }
    }

    /**
     * Left empty; the other view-interface callbacks at the end of the class are empty too, and
     * getFlag returns null.
     */
    @Override
    public void showAlreadyRegisterDlg(String phone) {

    }

    /*
     * 倒计时60秒、提示
     */
    private class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            // 倒计时60秒、提示
            super(millisInFuture, countDownInterval);
        }

        /**
         * Integer division shows whole seconds, so 45200 ms reads "45秒后重发"; the label stays grey
         * and unclickable while ticking.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // 设置不可点击
            tvActivitySmsAgain.setClickable(false);
            tvActivitySmsAgain.setTextColor(Color.rgb(99, 99, 99));
            // 设置倒计时时间
            tvActivitySmsAgain.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        /**
         * Called at zero in place of a last tick; it restores the clickable blue "重新发送" label so a
         * resend can be requested.
         */
        @Override
        public void onFinish() {
            // 重新给Button设置文字
            tvActivitySmsAgain.setClickable(true);
            tvActivitySmsAgain.setText("重新发送");

            tvActivitySmsAgain.setTextColor(Color.rgb(0, 146, 250));

        }
    }

    @Override
    public void onBackPressed() {
        // Takes the same branch as the on-screen back button in onClick, so both ways of leaving
        // behave alike.
        if (StringUtils.isEmpty(etActivitySms.getText().toString())) {
            if (isSuccess) {
                showMyDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is paired with one result code; any other pair, including a cancelled
        // child, leaves this activity open.
        if (requestCode == 456 && resultCode == 789) {
            setResult(789, getIntent());
            finish();
        } else if (requestCode == 802 && resultCode == 803) {
            setResult(803, getIntent());
            finish();
        }
    }

    /**
     * Confirm only finishes this activity, while cancel just dismisses the dialog and leaves the
     * countdown and the entered code as they were.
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
    public void againLogin(boolean flag) {

    }

    @Override
    public void showCustomerDialog(String stringData) {

    }

    @Override
    public void refreshSSOToken(boolean flag) {

    }

    @Override
    public String getFlag() {
        return null;
    }
}
