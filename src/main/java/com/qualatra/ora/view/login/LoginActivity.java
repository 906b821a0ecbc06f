/*
 * Runs a login screen with two modes, SMS-code login and account/password login. The `type` field
 * holds the mode; initView, the tv_login_type click and the warning dialog's right button all lay
 * the screen out to match it. The login button checks the phone number, then the agreement box in
 * SMS mode, then the mode's credential. It builds an SSOLoginRequest for LoginPresenter, which
 * answers through the ILoginView callbacks skipActivity, notifyToService and getConflictAccount.
 * QQ, WeChat and Sina login goes through UMShareAPI.getPlatformInfo; authListener turns the
 * returned map into an OtherLoginRequest, and OtherLoginSuccess either closes the screen or
 * continues verification. Version-check and update-progress events from the event bus drive the
 * prompt and forced-update dialogs.
 */
package com.qualatra.ora.view.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.base.tools.AppTools;
import com.qualatra.ora.base.tools.KeyboardTool;
import com.qualatra.ora.base.tools.SecurityUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.event.service.UpdateAppEvent;
import com.qualatra.ora.event.service.VersionCheckEvent;
import com.qualatra.ora.listener.common.IPostSmsView;
import com.qualatra.ora.listener.login.ILoginView;
import com.qualatra.ora.listener.otherlogin.IOtherLoginView;
import com.qualatra.ora.model.login.login.LoginRequest;
import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginRequest;
import com.qualatra.ora.model.otherlogin.otherlogin.OtherLoginResponse;
import com.qualatra.ora.model.ssologin.SSOLoginRequest;
import com.qualatra.ora.presenter.common.PostSmsPresenter;
import com.qualatra.ora.presenter.login.LoginPresenter;
import com.qualatra.ora.presenter.otherlogin.OtherLoginPresenter;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.dialog.CommonWarningDialog;
import com.qualatra.ora.view.dialog.CustomerPhoneDialog;
import com.qualatra.ora.view.dialog.ForceUpdateDialog;
import com.qualatra.ora.view.dialog.SwitchNetDialog;
import com.qualatra.ora.view.dialog.VersionUpdateDialog;
import com.qualatra.ora.view.mine.FAQActivity;
import com.qualatra.ora.view.widget.scypwd.HintOpenFingerPopupWindow;
import com.qualatra.ora.view.widget.scypwd.ScyPwdPopupWindow;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import butterknife.OnClick;

public class LoginActivity extends BaseActivity implements ILoginView, IPostSmsView,IOtherLoginView {
    /**
     * Request code for the SendValidationCodeActivity started by OtherLoginSuccess;
     * onActivityResult closes this screen whenever that request returns, whatever its result code.
     */
    public static final int REGISTER_OTHER_LOGIN_REQUEST_CODE = 124;

    /**
     * Values of `type`: TYPE_PhoneLogin is the SMS verification-code mode and TYPE_AccountLogin is
     * the password mode; the screen starts in phone mode.
     */
    public static final int TYPE_PhoneLogin = 1;
    public static final int TYPE_AccountLogin = 2;

    /**
     * Minimum SMS code length accepted by login(): "12345" (5 characters) is rejected with a
     * toast, while "123456" passes.
     */
    private static final int PASSWORDSIZE = 6;
    private LoginPresenter loginPresenter;
    private PostSmsPresenter postSmsPresenter;
    private OtherLoginPresenter otherLoginPresenter;

    LinearLayout layoutVerification;
    EditText etPhoneNum;
    EditText etPassword;
    EditText etVerification;
    ImageButton ibClose;
    TextView tvForgetPassword;
    TextView tvVerification;
    TextView tvLoginName;
    Button btnLogin;
    RelativeLayout rllLogin;
    TextView tvSwitchNet;
    TextView tvAgreement;
    ImageView imgQQ;
    ImageView imgWechat;
    ImageView imgSina;
    CheckBox checkAgreement;
    LinearLayout layoutAgreement;

    TextView tvLoginType;
    View paddingView;
    View underline;

    /**
     * Progress values copied from the latest UpdateAppEvent. The posted runnable reads these
     * fields when it runs, not when it is posted, so a later event can overwrite them before an
     * earlier runnable runs.
     */
    private double totalSize = 0.0;

    private double downloadCount = 0.0;
    private int downlaodType = 0;
    /**
     * Platform code set in authListener.onComplete (41 QQ, 42 WeChat, 43 Sina) and sent as the
     * "type" extra by OtherLoginSuccess; it keeps the value from the last platform that completed.
     */
    private int type_Other_Login;

    /**
     * Created on the first forced-update prompt and then reused, so progress events update the
     * same dialog; progress that arrives while it is still null is dropped.
     */
    private ForceUpdateDialog forceUpdateDialog;

    /**
     * Current login mode; decides which fields are shown, which credential login() validates and
     * how skipActivity routes action 1.
     */
    private int type = TYPE_PhoneLogin;
    /**
     * Countdown returned by AppTools.countDown after a code is sent; kept so a mode switch can
     * stop it; null when no countdown is tracked.
     */
    private CountDownTimer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters receive this activity both as context and as their view callback, so they
        // must exist before any click reaches login() or the send-code handler.
        loginPresenter = new LoginPresenter(this, this);
        postSmsPresenter = new PostSmsPresenter(this, this);
        otherLoginPresenter=new OtherLoginPresenter(this,this);

        btnLogin.setClickable(true);
        initView();
        // INVISIBLE keeps the switch-network link's layout space while hiding it.
        tvSwitchNet.setVisibility(View.INVISIBLE);


    }

    /**
     * Applies the starting mode's layout, then sets up input limits, watchers and social icons.
     * The two branches are mirror images of the tv_login_type click branches: SMS mode shows the
     * code row and agreement, and password mode shows the password field and forgot-password link
     * and disables the agreement views.
     */
    private void initView() {
        if(type == TYPE_PhoneLogin){
            layoutVerification.setVisibility(View.VISIBLE);
            underline.setVisibility(View.VISIBLE);
            tvForgetPassword.setVisibility(View.GONE);
            etPassword.setVisibility(View.GONE);
            tvLoginType.setVisibility(View.VISIBLE);
            tvLoginType.setText("账号密码登录");
            tvLoginName.setText("短信验证码登录");
            layoutAgreement.setVisibility(View.VISIBLE);
            tvAgreement.setEnabled(true);
            checkAgreement.setEnabled(true);
        }else if(type == TYPE_AccountLogin){
            layoutVerification.setVisibility(View.GONE);
            underline.setVisibility(View.GONE);
            tvForgetPassword.setVisibility(View.VISIBLE);
            etPassword.setVisibility(View.VISIBLE);
            tvLoginType.setVisibility(View.VISIBLE);
            tvLoginType.setText("短信验证码登录");
            tvLoginName.setText("账号密码登录");
            layoutAgreement.setVisibility(View.INVISIBLE);
            tvAgreement.setEnabled(false);
            checkAgreement.setEnabled(false);
        }

        // Caps the phone field at 11 characters; longer typed or pasted text is cut by the filter.
        etPhoneNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                11)});
        // The three watchers only re-enable the login button and restore its selector background
        // on any text change; none of them disables it, and both branches here apply the same
        // state.
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(type == TYPE_AccountLogin){
                    btnLogin.setClickable(true);
                    btnLogin.setBackgroundResource(R.drawable.button_selector);
                }else if(type == TYPE_PhoneLogin){
                    btnLogin.setClickable(true);
                    btnLogin.setBackgroundResource(R.drawable.button_selector);
                }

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
                btnLogin.setClickable(true);
                btnLogin.setBackgroundResource(R.drawable.button_selector);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnLogin.setClickable(true);
                btnLogin.setBackgroundResource(R.drawable.button_selector);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // WeChat and QQ icons are hidden when their client app is not installed, so no auth flow
        // starts without the app. The Sina icon has no such check and keeps its layout visibility.
        if (UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN) == false) {
            imgWechat.setVisibility(View.GONE);
        } else {
            imgWechat.setVisibility(View.VISIBLE);
        }
        if (UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.QQ) == false) {
            imgQQ.setVisibility(View.GONE);
        } else {
            imgQQ.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up this package with GET_SIGNATURES and logs the first signature's character form; a
     * NameNotFoundException is only printed.
     */
    public void getSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Log.e("gghggh",packageInfo.signatures[0].toCharsString());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so that results from a social-login authorization reach the SDK and,
        // through it, authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Request 123 is the forgot-password screen started from tv_forget_password; this screen
        // closes only when that screen returns result code 456.
        if (requestCode == 123 && resultCode == 456) {
            finish();
        }
        // Third-party verification request: the screen closes on any result code, including a
        // cancelled one.
        if(requestCode == REGISTER_OTHER_LOGIN_REQUEST_CODE){
            finish();
        }
    }

    /**
     * Counterpart of the notifyStop(false) call in login(): restarts the service with true when it
     * is present and clears any popups held by the ScyPwdPopupWindow and HintOpenFingerPopupWindow
     * singletons.
     */
    @Override
    public void notifyToService() {
        if (havalService != null) {
            havalService.notifyStart(true);
        }
        ScyPwdPopupWindow.getInstance(getApplicationContext()).clearPasswordViewPopup();
        HintOpenFingerPopupWindow.getInstance(getApplicationContext()).clearHintOpenFingerPopup();
    }

    @Override
    public void loginFailed() {
    }

    /**
     * Routes on the action code chosen by the presenter. 0 opens RegisterSetLoginPwdActivity with
     * the cached user's account and type 1. 1 depends on the mode: password mode shows the warning
     * dialog, and SMS mode opens the same screen with the typed phone and type 4. Any other value
     * just closes this screen.
     */
    @Override
    public void skipActivity(int action) {
        if (action == 0) {
            UserBo userBo = AppCache.getInstance().getCurUserInfo();
            Intent intent = new Intent(this, RegisterSetLoginPwdActivity.class);
            intent.putExtra("phoneNumber", userBo.getAccount());
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        } else if (action == 1) {
            if(type == TYPE_AccountLogin){
                showSetPassWordWaringDlg();
            }else if(type == TYPE_PhoneLogin){
                Intent intent = new Intent(this, RegisterSetLoginPwdActivity.class);
                intent.putExtra("phoneNumber", getPhoneNumber());
                intent.putExtra("type", 4);
                startActivity(intent);
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    public void showAlreadyRegisterDlg(String phoneNumber) {

    }

    /**
     * Returns the phone field exactly as typed, with no trimming or validation; skipActivity uses
     * it for the SMS-mode route.
     */
    @Override
    public String getPhoneNumber() {
        return etPhoneNum.getText().toString();
    }

    @Override
    public void postSmsSuccess() {
        // Starts a 60000 ms countdown at 1000 ms steps, 60 ticks, on the send-code label. The
        // string passed here is the same one the tv_verification click compares against to choose
        // between a first send and a resend.
        timer = AppTools.countDown(tvVerification, 60000L, 1000L, "重新发送");

    }

    @Override
    public void showCustomerDialog(String phoneNumber) {
        CustomerPhoneDialog dialog = new CustomerPhoneDialog(mContext, R.style.ActionSheetDialogStyle, phoneNumber);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCustomerPhoneListener(new CustomerPhoneDialog.OnCustomerPhoneListener() {
            @Override
            public void onCustomerPhone(String phone) {
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + phone));
                if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(dialIntent);
            }
        });
        dialog.show();
    }

    @Override
    public void getConflictAccount(String account, String password) {
        // Delegates to the base-class conflict dialog with the flag set to true.
        showConflictAccountDialog(account, password, true);
    }

    /**
     * Checks run in a fixed order (phone format, agreement in SMS mode, then the mode's
     * credential), and the first failure shows a toast and returns without sending anything. Each
     * mode blanks the other mode's credential, so the request carries only one of code or
     * password.
     */
    private void login() {
        // When a token is stored, the service is told to stop before validation runs, so this also
        // happens on attempts that a toast later aborts.
        if (!StringUtils.isEmpty(AppConfig.getInstance().getTokenId())) {
            if (havalService != null) {
                havalService.notifyStop(false);
            }
        }

        String phone = etPhoneNum.getText().toString();
        String password = etPassword.getText().toString();
        String verification = etVerification.getText().toString();

        if (!StringUtils.isPhone(phone)) {
            ToastUtil.showToast(getApplicationContext(), "您的手机号输入有误");
            return;
        }

        // This check runs only in SMS mode. In account mode the box is disabled and hidden, so
        // its state is not used.
        if (type == TYPE_PhoneLogin && !checkAgreement.isChecked()) {
            ToastUtil.showToast(getApplicationContext(), "请同意协议条款");
            return;
        }

        // Password mode accepts any non-empty password, with no length rule, and sends an empty
        // code.
        if(type == TYPE_AccountLogin){
            if(StringUtils.isEmpty(password)){
                ToastUtil.showToast(getApplicationContext(), "密码不能为空");
                return;
            }else {
                verification = "";
            }
        }

        // SMS mode needs at least PASSWORDSIZE characters, for example "123456" passes and "12345"
        // fails; the password is then blanked so only the code is sent.
        if(type == TYPE_PhoneLogin){
            if(StringUtils.isEmpty(verification)){
                ToastUtil.showToast(getApplicationContext(), "短信验证码输入有误");
                return;
            }
            if(verification.length() < PASSWORDSIZE){
                ToastUtil.showToast(getApplicationContext(), "短信验证码输入有误");
                return;
            }else{
                password = "";
            }
        }
        SSOLoginRequest ssoLoginRequest = getSSOLoginRequest(phone, verification, password);
        // The request is handed off here; the outcome comes back through the ILoginView callbacks
        // rather than a return value.
        loginPresenter.login(ssoLoginRequest);
    }

    /**
     * Fills account, code and device fields. The password is set only when non-empty, so an
     * SMS-mode request leaves Pwd at the request's default, while the code is always set, even to
     * "".
     */
    private SSOLoginRequest getSSOLoginRequest(String phone, String verification, String password){
        // versionCode of the installed package, written as a decimal string.
        String appversion = String.valueOf(getPackageInfo(this).versionCode); // 版本号
        String model = Build.MODEL; // 机型
        String osVersion = Build.VERSION.RELEASE; // 操作系统版本

        SSOLoginRequest ssoLoginRequest = new SSOLoginRequest();
        if(!StringUtils.isEmpty(password)){
            ssoLoginRequest.setPwd(password);
        }
        ssoLoginRequest.setCode(verification);
        ssoLoginRequest.setAccount(phone);
        ssoLoginRequest.setAppVersion(appversion);
        ssoLoginRequest.setModel(model);
        ssoLoginRequest.setOsVersion(osVersion);

        return ssoLoginRequest;
    }


    /**
     * Builds the LoginRequest form: the password goes through SecurityUtils.md5 before it is set,
     * and the device fields are filled as in getSSOLoginRequest.
     */
    private LoginRequest getLoginRequest(String phone, String password){
        String appversion = String.valueOf(getPackageInfo(this).versionCode); // 版本号
        String model = Build.MODEL; // 机型
        String osVersion = Build.VERSION.RELEASE; // 操作系统版本

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setPwd(SecurityUtils.md5(password));
        loginRequest.setAccount(phone);
        loginRequest.setAppVersion(appversion);
        loginRequest.setModel(model);
        loginRequest.setOsVersion(osVersion);

        return  loginRequest;
    }

    /**
     * Returns null if the lookup throws. GET_CONFIGURATIONS only adds configuration data, and
     * versionCode is filled either way.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the keyboard on the phone field 100 ms after each resume, through a Handler on the
        // thread running onResume; every resume posts a new runnable.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                KeyboardTool.showSoftInput(LoginActivity.this, etPhoneNum);

            }

        }, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        super.onEventMainThread(event);
        switch (event.getEventType()) {

            case BaseEvent.EVENT_UPDATE_APP: // 更新app事件

                UpdateAppEvent updateAppEvent = (UpdateAppEvent) event;
                totalSize = updateAppEvent.getTotalSize();
                downloadCount = updateAppEvent.getDownloadCount();
                downlaodType = updateAppEvent.getType();
                Handler threadHandler = new Handler(Looper.getMainLooper());
                threadHandler.post(new Runnable() {
                    public void run() {
                        if (forceUpdateDialog != null) {
                            forceUpdateDialog.updateState(downlaodType, totalSize, downloadCount);
                        }
                    }
                });

                break;

            case BaseEvent.EVENT_VERSION_CHECK: // 版本检查事件

                Handler handler = new Handler(Looper.getMainLooper());
                VersionCheckEvent versionCheckEvent = (VersionCheckEvent) event;
                // isForceUpdate 0 leads to the optional prompt, and any other value to the forced
                // dialog. Each dialog also checks AppConfig.getNeedUpdate, so the event alone does
                // not decide whether anything is shown.
                if (versionCheckEvent.getIsForceUpdate() == 0) {
                    handler.post(new Runnable() {
                        public void run() {
                            showUpdatePromtDialog();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            showUpdateForceDialog();
                        }
                    });
                }
                break;
        }
    }

    private void SwitchNet() {
        new SwitchNetDialog(this, R.style.ActionSheetDialogStyle).show();
    }

    // 强制更新弹出框
    private void showUpdateForceDialog() {
        if (AppConfig.getInstance().getNeedUpdate() != 1) {
            return;
        }
        String versionDesc = AppConfig.getInstance().getVersionDesc();
        if (forceUpdateDialog == null) {
            forceUpdateDialog = new ForceUpdateDialog(this, R.style.ActionSheetDialogStyle, versionDesc);
        }
        forceUpdateDialog.setCanceledOnTouchOutside(false);
        forceUpdateDialog.setCancelable(false);
        forceUpdateDialog.setOnVersionForceClickListener(new ForceUpdateDialog.OnForceUpdateClickListener() {
            @Override
            public void onClick() {
                havalService.doUpdateApp();
            }
        });
        forceUpdateDialog.show();
    }

    // 提示更新弹出框
    private void showUpdatePromtDialog() {
        if (AppConfig.getInstance().getNeedUpdate() == 0) {
            String versionDesc = AppConfig.getInstance().getVersionDesc();
            VersionUpdateDialog dialog = new VersionUpdateDialog(this, R.style.ActionSheetDialogStyle, versionDesc);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setOnVersionUpdateClickListener(new VersionUpdateDialog.OnVersionUpdateClickListener() {
                @Override
                public void onDownloadClick() {
                    if (havalService != null) {
                        havalService.doUpdateApp();
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
            dialog.show();
            AppConfig.getInstance().setNeedUpdate(-1);
        } else {
            return;
        }
    }

    /**
     * Reached from skipActivity action 1 in password mode. The listener and texts are applied
     * after show(), so the dialog is already on screen when they are set.
     */
    private void showSetPassWordWaringDlg(){
        CommonWarningDialog dialog = new CommonWarningDialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonWarningDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                // Left button ("取消") closes the whole login screen, not just the dialog.
                finish();
            }

            @Override
            public void onRightClick() {
                // Switches to SMS mode with the same view changes as the tv_login_type branch, but
                // leaves the typed fields and any countdown as they are. Outside password mode it
                // opens RegisterSetLoginPwdActivity with the cached account and type 4.
                if(type == TYPE_AccountLogin){
                    type = TYPE_PhoneLogin;
                    layoutVerification.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                    etPassword.setVisibility(View.GONE);
                    tvForgetPassword.setVisibility(View.GONE);
                    tvLoginType.setVisibility(View.VISIBLE);
                    tvLoginType.setText("账号密码登录");
                    tvLoginName.setText("短信验证码登录");
                    tvAgreement.setEnabled(true);
                    checkAgreement.setEnabled(true);
                    layoutAgreement.setVisibility(View.VISIBLE);
                }else {
                    UserBo userBo = AppCache.getInstance().getCurUserInfo();
                    Intent intent = new Intent(LoginActivity.this, RegisterSetLoginPwdActivity.class);
                    intent.putExtra("phoneNumber", userBo.getAccount());
                    intent.putExtra("type", 4);
                    startActivity(intent);
                    finish();
                }
            }
        });
        dialog.setContentStr("由于星河体系内所有应用统一账户，为了您的账户安全，需要您使用短信验证码登录并重置密码，给您带来的不便敬请谅解。");
        dialog.setDialogBtnStr("取消", "去登录");
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_200);

    }


    @Override
    public BluetoothMgr getBluetoothMgr() {
        // Returns null while havalService is absent; callers must handle that.
        if (havalService == null) {
            return null;
        }
        return havalService.getBluetoothMgr();
    }

    @OnClick({R.id.btn_login, R.id.tv_login_type,  R.id.ib_close,
            R.id.tv_forget_password, R.id.img_QQ, R.id.img_Sina, R.id.img_wechat, R.id.tv_switch_net,
            R.id.tv_verification, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_login_type:
                // onFinish is called by hand because CountDownTimer.cancel alone does not invoke
                // it; the label is then re-enabled and the reference dropped.
                if(timer != null){
                    timer.onFinish();
                    timer.cancel();
                    timer = null;
                    tvVerification.setEnabled(true);

                }
                // Both credential fields are cleared so a code or password typed in one mode is
                // not sent in the other.
                etPassword.setText("");
                etVerification.setText("");

                // The branches test the old mode, so leaving password mode sets up the SMS layout;
                // `type` itself flips only after the layout is done.
                if(type == TYPE_AccountLogin){
                    layoutVerification.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                    etPassword.setVisibility(View.GONE);
                    tvForgetPassword.setVisibility(View.GONE);
                    tvLoginType.setVisibility(View.VISIBLE);
                    tvLoginType.setText("账号密码登录");
                    tvLoginName.setText("短信验证码登录");
                    layoutAgreement.setVisibility(View.VISIBLE);
                    tvAgreement.setEnabled(true);
                    checkAgreement.setEnabled(true);
                }else if(type == TYPE_PhoneLogin){
                    layoutVerification.setVisibility(View.GONE);
                    underline.setVisibility(View.GONE);
                    etPassword.setVisibility(View.VISIBLE);
                    tvForgetPassword.setVisibility(View.VISIBLE);
                    tvLoginType.setVisibility(View.VISIBLE);
                    tvLoginType.setText("短信验证码登录");
                    tvLoginName.setText("账号密码登录");
                    layoutAgreement.setVisibility(View.INVISIBLE);
                    tvAgreement.setEnabled(false);
                    checkAgreement.setEnabled(false);
                }

                // Toggles the mode, for example 1 (phone) becomes 2 (account) and 2 becomes 1.
                type = type == TYPE_PhoneLogin ? TYPE_AccountLogin : TYPE_PhoneLogin;
                break;
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_forget_password:
                // Acts only in password mode. Request 123 pairs with the check in
                // onActivityResult.
                if(type == TYPE_AccountLogin){
                    Intent intent = new Intent(LoginActivity.this, SendValidationCodeActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 123);
                }
                break;
            case R.id.img_QQ:
                // The install state is checked again on click; if the app is now missing, the icon
                // is hidden instead of starting authorization.
                if (UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.QQ) == false) {
                    imgQQ.setVisibility(View.GONE);
                } else {
                    // Asks the SDK to authorize when fetching user info; the result arrives in
                    // authListener. Sina uses the same setup without an install check.
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(mContext).setShareConfig(config);
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.img_Sina:
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(mContext).setShareConfig(config);
                UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.img_wechat:
                if (UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN) == false) {
                    imgWechat.setVisibility(View.GONE);
                } else {
                    UMShareConfig mconfig = new UMShareConfig();
                    mconfig.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI.get(mContext).setShareConfig(mconfig);
                    UMShareAPI.get(mContext).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.tv_switch_net:
                SwitchNet();
                break;
            case R.id.tv_verification:
                // The phone is validated before any send. The resend flag is true only when the
                // label shows the countdown's end string, so the first send passes false.
                if(!StringUtils.isPhone(etPhoneNum.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(), "您的手机号输入有误");
                    return;
                }
                if(tvVerification.getText().toString().equals("重新发送")){
                    postSmsPresenter.PostSSOSms(1, true);
                }else {
                    postSmsPresenter.PostSSOSms(1, false);

                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, FAQActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

        }
    }

    /**
     * Receives results for all three platforms. onStart and onCancel take no action for any
     * platform, and onError shows the throwable's message in a long toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            switch (share_media) {
                case QQ:
                    break;
                case WEIXIN:
                    break;
                case SINA:
                    break;
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //移除微信的授权状态及用户信息
            UMShareAPI.get(mContext).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, null);
            String uId = map.get("uid");
            String name = map.get("name");
            String gender = map.get("gender");
            // Maps "男" to MALE, "女" to FEMALE and anything else, including null, to NONE; calling
            // equals on the literal avoids a null dereference.
            String genderType = "男".equals(gender) ? "MALE" : "女".equals(gender) ? "FEMALE" : "NONE";
            String iconurl = map.get("iconurl");
            // Key fallbacks: openid falls back to "uid", and access_token falls back to
            // "accessToken", since platforms return different key names.
            String openId = map.get("openid");// openid是微信登录的用户标识
            if (openId == null) {
                openId = map.get("uid");
            }
            String accessToken = map.get("access_token");   // accessToken 是授权标识，用来获取用户资料
            if (accessToken == null) {
                accessToken = map.get("accessToken");
            }
            String refreshToken = map.get("refresh_token");


            OtherLoginRequest otherLoginRequest = new OtherLoginRequest();
            // Sets the platform code and app id. For a platform outside these three cases,
            // type_Other_Login keeps its previous value and no app id is set.
            switch (share_media) {
                case QQ:
                    type_Other_Login = 41;
                    otherLoginRequest.setAppId(AppContext.UMENG_APPID_QQ);
                    break;
                case WEIXIN:
                    otherLoginRequest.setAppId(AppContext.UMENG_APPID_WEIXIN);
                    type_Other_Login = 42;
                    break;
                case SINA:
                    type_Other_Login = 43;
                    otherLoginRequest.setAppId(AppContext.UMENG_APPID_SinaWeibo);
                    // Sina overrides any earlier openId with uid, even when uid is null.
                    openId = uId;       //微博登录没有openId
                    break;
            }
            // Example: a Sina map with uid "u1" and no token gives openId "u1", accessToken "u1"
            // and unionId "u1".
            if (StringUtils.isEmpty(accessToken)) {
                accessToken = openId;        //token为空时取openId
            }

            otherLoginRequest.setAccessToken(accessToken);
            otherLoginRequest.setOpenId(openId);
            otherLoginRequest.setRefreshToken(refreshToken);
            if (StringUtils.isEmpty(uId)) {
                uId = openId;       //uId为空时取openId
            }
            otherLoginRequest.setUnionId(uId);
            otherLoginRequest.setAvatar(iconurl);
            otherLoginRequest.setName(name);
            otherLoginRequest.setNick(name);
            otherLoginRequest.setGender(genderType);

            otherLoginPresenter.otherLogin(otherLoginRequest);


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            switch (share_media) {
                default:
                    Toast.makeText(LoginActivity.this.mContext, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    break;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            switch (share_media) {
                case QQ:

                    break;
                case WEIXIN:
                    break;
                case SINA:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity; onSaveInstanceState below forwards state so
        // the SDK can restore an authorization in progress.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


    /**
     * The presenter passes the flag; the base refresh runs only when it is true.
     */
    @Override
    public void refreshSSOToken(boolean isNeedRefreshSSOToken) {
        if (isNeedRefreshSSOToken) {
            super.refreshSSOToken();
        }
    }


    @Override
    public void againLogin(boolean isNeedRefreshSSOToken) {
        if (isNeedRefreshSSOToken) {
            super.againLogin();
        }

    }

    @Override
    public void OtherLoginSuccess(OtherLoginResponse otherLoginResponse) {
        if (otherLoginResponse == null) {
            return;
        }

        //AccessToken为空表示已登录成功，否则需要继续验证
        if (StringUtils.isEmpty(otherLoginResponse.getObject().getAccessToken())) {
            // When the SSO data reports no password, the set-password screen (type 1, cached
            // account) is opened before this screen closes.
            if(!otherLoginResponse.getObject().getSSO().getIsHavPwd()) {
                UserBo userBo = AppCache.getInstance().getCurUserInfo();
                Intent intent = new Intent(this, RegisterSetLoginPwdActivity.class);
                intent.putExtra("phoneNumber", userBo.getAccount());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            finish();   //关闭页面
        } else {
            Intent intent = new Intent(this, SendValidationCodeActivity.class);
            intent.putExtra("type", type_Other_Login);        //使用第三方登录 传入类型
            intent.putExtra("accessToken", otherLoginResponse.getObject().getAccessToken());

            startActivityForResult(intent, REGISTER_OTHER_LOGIN_REQUEST_CODE);

        }
    }


    /**
     * Notice dialog that cannot be dismissed by touch or back. The left button closes the login
     * screen, and the right button adds no action beyond the dialog's own handling; the left label
     * is set to "".
     */
    private void showIsInstallDlg() {

        CommonDialog dialog = new CommonDialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.setContentStr("检测到您尚未安装微信/QQ/微博APP，请您选择其他方式登录或者自行下载安装");
        dialog.setDialogBtnStr("", "知道了");
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_153);

    }
}
