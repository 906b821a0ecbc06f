/*
 * Runs the SMS verification step for several account flows: recovering or changing the login
 * password, changing the account phone number (old number first, then new), and binding a phone to
 * a third-party login. The integer "type" extra picks which views are visible, which SMS request
 * is sent and which presenter verifies the code. The four presenters call back into this activity
 * to read the phone number, code and flag, and to report results. In the phone-change flow,
 * verifySmsSuccess moves "type" from the old-number step to the new-number step, and back handling
 * reverses it. The countdown timer is shared between the send, verify and teardown paths.
 */
package com.qualatra.ora.view.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.nihttpsdk.HttpClient;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.tools.AppTools;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TextTool;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.listener.common.IPostSmsView;
import com.qualatra.ora.listener.common.IVerifySmsView;
import com.qualatra.ora.listener.mine.IChangeSSOPhoneView;
import com.qualatra.ora.listener.otherlogin.IBindPhoneView;
import com.qualatra.ora.model.otherlogin.bindphone.BindPhoneResponse;
import com.qualatra.ora.presenter.common.PostSmsPresenter;
import com.qualatra.ora.presenter.common.VerifySmsPresenter;
import com.qualatra.ora.presenter.mine.ChangeSSOPhonePresenter;
import com.qualatra.ora.presenter.otherlogin.BindPhonePresenter;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.CustomerPhoneDialog;
import com.qualatra.ora.view.dialog.HintAlreadyRegisterDialog;
import com.qualatra.ora.view.main.MainActivity;
import com.qualatra.ora.view.mine.FAQActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Implements the view callbacks of four presenters, each built in initView with this activity as
 * both context and view, so those presenters read input and deliver results through the methods
 * below.
 */
public class SendValidationCodeActivity extends BaseActivity implements
        IVerifySmsView, IPostSmsView, IChangeSSOPhoneView, IBindPhoneView {

    @BindView(R.id.rll_title_map)
    RelativeLayout rllTitleMap;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.padding_view)
    View paddingView;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.layout_verification)
    LinearLayout layoutVerification;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.et_phoneNum)
    EditText etPhoneNum;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_Agreement)
    TextView tvAgreement;

    /**
     * Flow selector read from the intent; it is 0 when the extra is missing, which matches no
     * constant. Every switch below falls to its default then, and getFlag returns an empty string.
     */
    private int type;
    /**
     * phoneNumber is the account number passed by the caller, used as-is for the change-password
     * and old-phone steps; accessToken is the third-party token handed to the bind presenter.
     */
    private String phoneNumber, accessToken;
    /**
     * Countdown on the resend label, created by postSmsSuccess and cancelled and nulled before
     * verification, on the old-to-new phone switch and in onDestroy.
     */
    private CountDownTimer timer = null;

    /**
     * One presenter per server action: verifying a code, requesting a code, changing the phone
     * number and binding a third-party login.
     */
    private VerifySmsPresenter verifySmsPresenter;
    private PostSmsPresenter postSmsPresenter;
    private ChangeSSOPhonePresenter changeSSOPhonePresenter;
    private BindPhonePresenter bindPhonePresenter;


    // 忘记登录密码
    public static final int TYPE_ForgetLoginPassWord = 1;
    // 修改登录密码
    public static final int TYPE_ChangeLoginPassWord = 2;
    // 忘记安全密码
    public static final int TYPE_ForgetSecurityPassWord = 5;
    // 修改安全密码
    public static final int TYPE_ChangeSecurityPassWord = 6;
    // 设置安全密码
    public static final int TYPE_SetSecurityPassWord = 7;

    // 手机号更改首页
    public static final int TYPE_ChangePhoneNum = 30;
    // 手机号更改新手机获取验证码
    public static final int TYPE_ChangePhoneNum_New = 31;
    // 手机号更改旧手机获取验证码
    public static final int TYPE_ChangePhoneNum_Old = 32;

    // 其他登录方式绑定手机
    public static final int TYPE_OtherLogin = 40;
    // 其他登录方式,QQ绑定手机
    public static final int TYPE_OtherLogin_QQ = 41;
    // 其他登录方式,微信绑定手机
    public static final int TYPE_OtherLogin_WEiXIN = 42;
    // 其他登录方式,新浪微博绑定手机
    public static final int TYPE_OtherLogin_SINA = 43;


    @Override
    public int getContentViewId() {
        return R.layout.activity_send_validation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled here so that its ticks do not keep touching tvVerification after
        // the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Presenters must exist before the type switch below, because the change-password and
     * old-phone branches immediately request an SMS through postSmsPresenter.
     */
    private void initView() {
        btnNext.setClickable(true);
        verifySmsPresenter = new VerifySmsPresenter(this, this);
        postSmsPresenter = new PostSmsPresenter(this, this);
        changeSSOPhonePresenter = new ChangeSSOPhonePresenter(this, this);
        bindPhonePresenter = new BindPhonePresenter(this, this);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // The type is read once here; later it changes only between TYPE_ChangePhoneNum_Old and
        // TYPE_ChangePhoneNum_New during the phone-change flow.
        type = getIntent().getIntExtra("type", 0);
        accessToken = getIntent().getStringExtra("accessToken");

        // The masking assumes an 11-digit number: for 13812345678 it shows 138****5678. A shorter
        // non-empty value makes substring(7, 11) throw StringIndexOutOfBoundsException.
        if (!StringUtils.isEmpty(phoneNumber)) {
            tvMessage.setText(
                    "短信验证码已发送至" +
                            phoneNumber.substring(0, 3)
                            + "****"
                            + phoneNumber.substring(7, 11)
            );
        }

        // Optional views start hidden, and each case of the switch below shows only the ones its
        // flow needs.
        tvTitle.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        tvAgreement.setVisibility(View.GONE);
        etPhoneNum.setVisibility(View.GONE);

        // Builds the centred bold notice plus a green agreement link; tvAgreement is made visible
        // only in the third-party binding cases.
        TextTool.getBuilder("", this)
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("若您输入的手机号未注册，将为您直接注册，注册即视为同意")
                .append("《协议条款》")
                .setForegroundColor(Color.parseColor("#4FB050"))
                .into(tvAgreement);

        // Java matches case labels regardless of where default sits, so the TYPE_OtherLogin cases
        // after default are still reached.
        switch (type) {
            // 忘记登录密码
            case TYPE_ForgetLoginPassWord:
                etPhoneNum.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("忘记登录密码");
                btnNext.setText("下一步");
                break;
            // 修改登录密码
            case TYPE_ChangeLoginPassWord:
                tvMessage.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("登录密码设置");
                btnNext.setText("下一步");
                // On first display the label still holds its layout text, so this normally
                // requests a fresh code with flag 3 as soon as the screen opens; the second
                // argument is true only when the label reads 重新发送.
                if (tvVerification.getText().toString().equals("重新发送")) {
                    postSmsPresenter.PostSSOSms(3, true);
                } else {
                    postSmsPresenter.PostSSOSms(3, false);
                }

                break;
            // 手机号更改首页
            case TYPE_ChangePhoneNum:
                tvMessage.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("手机号更改");
                btnNext.setText("下一步");
                break;
            // 手机号更改新手机获取验证码
            case TYPE_ChangePhoneNum_New:
                etPhoneNum.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("手机号更改");
                btnNext.setText("下一步");
                break;
            // 手机号更改旧手机获取验证码
            case TYPE_ChangePhoneNum_Old:
                tvMessage.setVisibility(View.VISIBLE);
                // Unlike the guarded text above, this masking runs without an emptiness check, so
                // this step requires an 11-digit phoneNumber extra or it throws.
                tvMessage.setText(
                        "短信验证码已发送至" +
                                phoneNumber.substring(0, 3)
                                + "****"
                                + phoneNumber.substring(7, 11)
                );
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("手机号更改");
                btnNext.setText("下一步");
                // As in the password branch, the old-number step sends its code (flag 4)
                // automatically when the screen opens.
                if (tvVerification.getText().toString().equals("重新发送")) {
                    postSmsPresenter.PostSSOSms(4, true);
                } else {
                    postSmsPresenter.PostSSOSms(4, false);
                }
                break;

            default:
                break;

            // 其他登录方式
            case TYPE_OtherLogin:
            case TYPE_OtherLogin_QQ:
            case TYPE_OtherLogin_WEiXIN:
            case TYPE_OtherLogin_SINA:
                tvAgreement.setVisibility(View.VISIBLE);
                etPhoneNum.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("联合登录绑定");
                btnNext.setText("确认绑定");
                break;
        }
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the phone field re-enables the next button and restores its normal
                // background.
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.button_selector);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches take the same action, so typing a code always re-enables the next
                // button whether or not the phone field is shown.
                if (etPhoneNum.getVisibility() == View.GONE) {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.button_selector);
                } else {
                    btnNext.setClickable(true);
                    btnNext.setBackgroundResource(R.drawable.button_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * One handler for the back arrow, the send-code label, the next button and the agreement link,
     * bound through ButterKnife.
     */
    @OnClick({R.id.ib_back,
            R.id.tv_verification,
            R.id.btn_next,
            R.id.tv_Agreement

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back: // 返回
                // In the new-number step, the back arrow returns to the old-number step rather
                // than closing: it hides the phone field, clears the code and resets type, so the
                // next verification goes through VerifySSOSms again.
                if (type == TYPE_ChangePhoneNum_New) {
                    tvMessage.setVisibility(View.VISIBLE);
                    etPhoneNum.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvVerification.setText("获取验证码");
                    tvTitle.setText("手机号更改");
                    btnNext.setText("完成");
                    etVerification.setText("");
                    tvVerification.setEnabled(true);
                    type = TYPE_ChangePhoneNum_Old;
                } else {
                    finish();
                }
                break;
            // Sending is validated in sendSms; the next button goes through VerifySms, whose
            // branch depends on the current type.
            case R.id.tv_verification: // 发送验证码
                sendSms();
                break;
            case R.id.btn_next: // 下一步
                VerifySms();
                break;

            case R.id.tv_Agreement: // 协议条款
                // FAQActivity is opened with type 1, which the comment below ties to the agreement
                // page.
                Intent intent = new Intent(this, FAQActivity.class);
                // 1为协议条款
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 验证验证码
     */
    private void VerifySms() {

        // Any running countdown is ended before verifying; onFinish() is invoked directly so the
        // label's finish behaviour runs now, and then the label is re-enabled so the user can
        // request another code.
        if (timer != null){
            timer.onFinish();
            timer.cancel();
            timer = null;
            tvVerification.setEnabled(true);
        }

        // Only emptiness is checked here; the code's correctness is decided by the server through
        // the presenter.
        if (TextUtils.isEmpty(getSms())) {
            ToastUtil.showToast(this, "短信验证码输入有误");
            return;
        }
        // The phone-change new step calls ChangePhone, which reads getNewPhone and getSms. The
        // password and old-phone steps verify against getPhoneNumber. Each bind type passes its
        // own app id with accessToken. TYPE_OtherLogin itself, the security-password types and
        // TYPE_ChangePhoneNum do nothing here.
        switch (type) {
            case TYPE_ChangePhoneNum_New: // 手机号更改新手机获取验证码
                changeSSOPhonePresenter.ChangePhone();
                break;
            case TYPE_ChangeLoginPassWord:
                verifySmsPresenter.VerifySSOSms(getPhoneNumber(), "PHONE");
                break;

            case TYPE_ChangePhoneNum_Old:
                verifySmsPresenter.VerifySSOSms(getPhoneNumber(), "PHONE");
                break;


            case TYPE_ForgetLoginPassWord:
                verifySmsPresenter.VerifySSOSms(getPhoneNumber(), "PHONE");
                break;


            // 其他登录方式绑定手机
            case TYPE_OtherLogin_QQ:
                bindPhonePresenter.bindPhone(AppContext.UMENG_APPID_QQ, accessToken);
                break;
            case TYPE_OtherLogin_WEiXIN:
                bindPhonePresenter.bindPhone(AppContext.UMENG_APPID_WEIXIN, accessToken);
                break;
            // 其他登录方式绑定手机
            case TYPE_OtherLogin_SINA:
                bindPhonePresenter.bindPhone(AppContext.UMENG_APPID_SinaWeibo, accessToken);
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendSms() {

        // getPhoneNumber picks the number according to type, so in the old-phone step the
        // passed-in number is validated rather than the hidden edit field.
        if (!StringUtils.isPhone(getPhoneNumber())) {
            ToastUtil.showToast(getApplicationContext(), "您的手机号输入有误");
            return;
        }

        // Flag passed to PostSSOSms: 3 for every password type (1, 2, 5, 6, 7), 4 for the three
        // phone-change types (30, 31, 32), otherwise 1. For example, type 31 sends 4 and type 41
        // sends 1.
        int postSentFlag = 1;
        switch (type) {
            case TYPE_ForgetSecurityPassWord:
            case TYPE_ChangeSecurityPassWord:
            case TYPE_SetSecurityPassWord:
                postSentFlag = 3;
                break;
            case TYPE_ChangeLoginPassWord:
                postSentFlag = 3;
                break;
            case TYPE_ForgetLoginPassWord:
                postSentFlag = 3;
                break;
            case TYPE_ChangePhoneNum_Old:
            case TYPE_ChangePhoneNum:
            case TYPE_ChangePhoneNum_New:
                postSentFlag = 4;
                break;
            default:
                break;

        }
        // The resend flag is derived from the label text, and postSmsSuccess passes that same 重新发送
        // string to AppTools.countDown.
        if (tvVerification.getText().toString().equals("重新发送")) {
            postSmsPresenter.PostSSOSms(postSentFlag, true);
        } else {
            postSmsPresenter.PostSSOSms(postSentFlag, false);
        }
    }

    /**
     * 获取新手机号码
     */
    @Override
    public String getNewPhone() {
        // Read by ChangeSSOPhonePresenter in the new-number step; the raw field text is returned,
        // including an empty string.
        return etPhoneNum.getText().toString();
    }

    /**
     * 获取短信
     */
    @Override
    public String getSms() {
        // Used both as the emptiness guard in VerifySms and as the code the presenters submit.
        return etVerification.getText().toString();
    }

    @Override
    public void changePhoneSuccess() {
        // Shown after the server confirms the phone change; the dialog's only action logs the user
        // out.
        showChagePhoneSussDialog();
    }

    private void showChagePhoneSussDialog() {
        CommonDialog mBottomDialog = new CommonDialog(mContext,
                R.style.ActionSheetDialogStyle);
        // The dialog cannot be dismissed by tapping outside or pressing back, so the user must
        // confirm and be sent to login.
        mBottomDialog.setCanceledOnTouchOutside(false);
        mBottomDialog.setCancelable(false);
        mBottomDialog.show();
        mBottomDialog
                .setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // 重新登录
                        ClickUtil.goToLoginActivity(SendValidationCodeActivity.this);
                        againLogin();

                        setResult(456, new Intent());
                        finish();
                    }
                });
        mBottomDialog.setContentStr("长城体系内所有APP和车机端将同步修改");
        mBottomDialog.setDialogBtnStr(null, "知道了");
        mBottomDialog.setTitleStr("提示");
        mBottomDialog.settingLayout(R.dimen.dimen_common_280,
                R.dimen.dimen_common_153);
    }


    @Override
    public void againLogin() {
        // The quit type is reset first; MainActivity.JUMP_BECAUSE_FORCE_QUIT is set on both
        // branches below.
        AppConfig.getInstance().setQuitType(0);
        // When the background service is bound, it handles stopping. Otherwise the session is torn
        // down here: pending HTTP calls are cancelled, session ids are blanked in the user and SSO
        // tables, and the config and cache singletons are uninitialised.
        if (havalService != null) {
            havalService.notifyStop(true);
        } else {
            HttpClient.cancelAll();
            UserTableMgr mgr = new UserTableMgr(mContext);
            mgr.updateAllUserSessionId();
            mgr.updateUserSessionId("", AppConfig.getInstance().getUserId());
            SSOUserTableMgr sgr = new SSOUserTableMgr(mContext);
            sgr.updateAllSSOUserSessionId();
            sgr.updateSSOUserSessionId("", "0", "0", AppConfig.getInstance().getSSOuserId());
            AppConfig.getInstance().UnInit();
            AppCache.getInstance().UnInit();

            // These cache flags are set after AppCache.UnInit, so they hold their reset values for
            // the next session.
            AppCache.getInstance().setDiagnosing(false);
            AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);

        }
        MainActivity.JUMP_BECAUSE_FORCE_QUIT = true;

    }

    /**
     * 获取标识符
     */
    @Override
    public String getFlag() {

        // Tells the presenters which kind of SMS is involved: "profile" for the three phone-change
        // types, "password" for types 1 and 2, "login" for the bind types. Any other type,
        // including 5, 6 and 7, yields an empty string.
        String flag = "";
        switch (type) {

            case TYPE_ChangePhoneNum:
            case TYPE_ChangePhoneNum_New:
            case TYPE_ChangePhoneNum_Old:
                flag = "profile";
                break;
            // 忘记登录密码
            case TYPE_ForgetLoginPassWord:
            case TYPE_ChangeLoginPassWord: // 修改登录密码
                flag = "password";
                break;
            // 其他登录方式
            case TYPE_OtherLogin:
            case TYPE_OtherLogin_QQ:
            case TYPE_OtherLogin_WEiXIN:
            case TYPE_OtherLogin_SINA:
                flag = "login";
                break;


            default:
                break;
        }

        return flag;

    }

    @Override
    public BluetoothMgr getBluetoothMgr() {
        // Returns null while havalService is not bound; callers must handle that.
        if (havalService == null) {
            return null;
        }
        return havalService.getBluetoothMgr();
    }

    @Override
    public void verifySmsSuccess() {
        // Verification only navigates for the two login-password types and the old-phone step;
        // other types ignore a successful check.
        switch (type) {
            // 忘记登录密码
            case TYPE_ForgetLoginPassWord:
                // The verified number and code go to the password screen with type 2, and request
                // code 1 is matched in onActivityResult.
                Intent intent = new Intent(this,
                        RegisterSetLoginPwdActivity.class);
                intent.putExtra("phoneNumber", getPhoneNumber());
                intent.putExtra("code", etVerification.getText().toString());
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
                break;

            case TYPE_ChangeLoginPassWord:
                // 设置新密码
                Intent intent1 = new Intent(this,
                        RegisterSetLoginPwdActivity.class);
                intent1.putExtra("phoneNumber", getPhoneNumber());
                intent1.putExtra("code", etVerification.getText().toString());
                intent1.putExtra("type", 3);
                startActivityForResult(intent1, 2);
                break;

            case TYPE_ChangePhoneNum: // 手机号更改首页
                break;
            case TYPE_ChangePhoneNum_Old: // 校验旧手机号
                // The old number is confirmed: the countdown is stopped, the UI is switched to
                // entering the new number, and type becomes TYPE_ChangePhoneNum_New. The next
                // VerifySms call therefore goes to ChangeSSOPhonePresenter, and getPhoneNumber and
                // getFlag follow the new type.
                if (timer != null) {
                    timer.onFinish();
                    timer.cancel();
                    timer = null;
                }

                tvMessage.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvVerification.setText("获取验证码");
                tvTitle.setText("手机号更改");
                btnNext.setText("完成");
                etVerification.setText("");
                tvVerification.setEnabled(true);
                etPhoneNum.setVisibility(View.VISIBLE);
                etPhoneNum.requestFocus();
                etPhoneNum.setHint("请输入新手机号码");
                type = TYPE_ChangePhoneNum_New;
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.button_selector);
                break;
            case TYPE_ChangePhoneNum_New: // 校验新手机号
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the back-arrow handling: the hardware back key also returns from the new-number step
     * to the old-number step instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (type == TYPE_ChangePhoneNum_New) {
            tvMessage.setVisibility(View.VISIBLE);
            etPhoneNum.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvVerification.setText("发送验证码");
            tvTitle.setText("手机号更改");
            btnNext.setText("完成");
            etVerification.setText("");
            tvVerification.setEnabled(true);
            type = TYPE_ChangePhoneNum_Old;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; for request 1 or 2, the password screen's data, when present,
        // becomes this activity's result and the activity closes.
        switch (resultCode) {
            case RESULT_OK:
                // 1.重置密码数据返回。
                if (requestCode == 1) {
                    if (data != null) {
                        setResult(RESULT_OK, data);
                    }
                    finish();
                }
                if (requestCode == 2) {
                    if (data != null) {
                        setResult(RESULT_OK, data);
                    }
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取旧手机号码
     */
    @Override
    public String getOldPhone() {
        return null;
    }

    /**
     * 获取手机号码
     */
    @Override
    public String getPhoneNumber() {
        // The passed-in number is used where the user does not type one (password change, old
        // phone); every other type, including unknown ones, reads the edit field.
        String userName = "";
        switch (type) {
            // 忘记登录密码
            case TYPE_ForgetLoginPassWord:
                userName = etPhoneNum.getText().toString();
                break;
            case TYPE_ChangeLoginPassWord: // 修改登录密码
                userName = phoneNumber;
                break;
            // 手机号更改新手机获取验证码
            case TYPE_ChangePhoneNum_New:
                userName = etPhoneNum.getText().toString();
                break;
            // 手机号更改旧手机获取验证码
            case TYPE_ChangePhoneNum_Old:
                userName = phoneNumber;
                break;
            // 其他登录方式
            case TYPE_OtherLogin:
            case TYPE_OtherLogin_QQ:
            case TYPE_OtherLogin_WEiXIN:
            case TYPE_OtherLogin_SINA:
                userName = etPhoneNum.getText().toString();
                break;
            default:
                userName = etPhoneNum.getText().toString();
                break;
        }
        return userName;
    }

    @Override
    public void postSmsSuccess() {
        // Called after the server accepts the send request. The label counts down for 60 s in 1 s
        // steps, and 重新发送 is the text that sendSms later compares against to set the resend flag.
        timer = AppTools.countDown(tvVerification, 60000L, 1000L, "重新发送");
    }

    @Override
    public void showCustomerDialog(String number) {
        CustomerPhoneDialog mDialog = new CustomerPhoneDialog(mContext, R.style.ActionSheetDialogStyle, number);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
            @Override
            public void onCustomerPhone(String phone) {

                // An ACTION_CALL intent is built, but if CALL_PHONE is not granted the method
                // returns silently and no call is started.
                Intent mIntent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                mIntent.setData(data);
                if (ActivityCompat.checkSelfPermission(SendValidationCodeActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(mIntent);
            }
        });
        mDialog.show();
    }

    @Override
    public void showAlreadyRegisterDlg(String phone) {
        // Non-cancelable notice that the number is already registered; it has no listener here.
        HintAlreadyRegisterDialog mDialog = new HintAlreadyRegisterDialog(mContext, R.style.ActionSheetDialogStyle, phone);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void showMyDialog() {
        // The dialog asks for confirmation before leaving: confirming closes the activity,
        // cancelling only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("验证码短信可能略有延迟,确定返回并重新开始");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * 绑定手机号去登陆
     *
     * @param res
     */
    @Override
    public void BindPhoneSuccess(BindPhoneResponse res) {
        // A null response is ignored. Error code 40005, marked in the code as an already bound
        // phone, shows the rebind dialog before any success check.
        if (res == null) {
            return;
        }
        if (res.getErrorCode() == 40005) { // 手机号已绑定
            showBindPhoneErrDialog();
            return;
        }
        if (res.isAppSuccess()) {
            // 成功登录
            switch (type) {
                // 其他登录方式
                case TYPE_OtherLogin:
                case TYPE_OtherLogin_QQ:
                case TYPE_OtherLogin_WEiXIN:
                case TYPE_OtherLogin_SINA:
                    Intent intent1 = new Intent();
                    // Result code 1 is set before finishing. If the SSO account has no password
                    // yet, the password screen is started with type 1 first, and this activity
                    // finishes in either case.
                    setResult(1, intent1);
                    // getObject().getSSO() is dereferenced without checks, so a successful
                    // response must carry both objects.
                    if (!res.getObject().getSSO().getIsHavPwd()) { // 没设置过登陆密码
                        Intent intent = new Intent(this,
                                RegisterSetLoginPwdActivity.class);
                        intent.putExtra("phoneNumber", getPhoneNumber());
                        intent.putExtra("code", etVerification.getText().toString());
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1);
                    }
                    finish();
                    break;
            }
        }
    }

    /**
     * 显示 提示对话框
     */
    private void showBindPhoneErrDialog() {

        CommonDialog mBottomDialog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
        mBottomDialog.setCanceledOnTouchOutside(false);
        mBottomDialog.setCancelable(false);
        mBottomDialog.show();
        mBottomDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {

            @Override
            public void onLeftClick() {
                // 更换手机号 clears both fields so another number can be entered; 快捷登录 simply closes
                // this screen.
                etPhoneNum.setText("");
                etVerification.setText("");
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        // The message names the platform from the current bind type, and a generic text covers
        // TYPE_OtherLogin.
        if (type == TYPE_OtherLogin_QQ) {
            mBottomDialog.setContentStr("该手机号已绑定QQ，请更换手机号或通过该手机号直接登录。");
        } else if (type == TYPE_OtherLogin_WEiXIN) {
            mBottomDialog.setContentStr("该手机号已绑定微信，请更换手机号或通过该手机号直接登录。");
        } else if (type == TYPE_OtherLogin_SINA) {
            mBottomDialog.setContentStr("该手机号已绑定微博，请更换手机号或通过该手机号直接登录。");
        } else {
            mBottomDialog.setContentStr("该手机号已绑定微信/QQ/微博，请更换手机号或通过该手机号直接登录。");
        }
        mBottomDialog.setDialogBtnStr("更换手机号", "快捷登录");
        mBottomDialog.setTitleStr("提示");

    }

    @Override
    public void refreshSSOToken(boolean canCel) {
        // The presenter's boolean gates the no-argument refresh inherited from the base activity;
        // false does nothing.
        if (canCel) {
            refreshSSOToken();
        }
    }

    @Override
    public void againLogin(boolean relogin) {
        // Only a true value triggers the full logout in againLogin(); false leaves the session
        // untouched.
        if (relogin) {
            againLogin();
        }
    }


}
