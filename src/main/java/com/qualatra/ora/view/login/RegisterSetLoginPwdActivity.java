/*
 * Runs the screen where the user types and confirms a new login password, in one of four modes
 * read from the "type" intent extra. initView reads the phone number, mode and code from the
 * intent, builds the two presenters, shows the title, message and skip rows each mode needs, and
 * attaches a watcher that colours a three-level strength meter as the new password is typed.
 * Pressing OK runs checkNewPassWord and, if it passes, hands the mode to
 * ChangeSSOLoginPasswordPresenter; its success opens a dialog whose only button returns RESULT_OK
 * with the phone. The login callbacks further down instead end the screen with result 456, after
 * optionally opening a follow-up setup screen or the login screen.
 */
package com.qualatra.ora.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.CheckPswMeter;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.login.IChangeSSOLoginPasswordView;
import com.qualatra.ora.listener.login.ILoginView;
import com.qualatra.ora.listener.login.IRegisterView;
import com.qualatra.ora.presenter.login.ChangeSSOLoginPasswordPresenter;
import com.qualatra.ora.presenter.login.RegisterPresenter;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomEditText;
import com.qualatra.ora.view.widget.scypwd.HintOpenFingerPopupWindow;
import com.qualatra.ora.view.widget.scypwd.ScyPwdPopupWindow;

/**
 * 设置登录密码
 * 1、设置新登录密码
 * 2、忘记登录密码
 * 3、修改登录密码
 * 4、重置登录密码
 */
public class RegisterSetLoginPwdActivity extends BaseActivity implements IRegisterView,
        ILoginView,IChangeSSOLoginPasswordView {

    /**
     * Mode codes expected in the "type" extra; initView, onClick and RegisterSuccess all branch on
     * them. A missing extra reads as 0, which matches no case, so the title, message and skip rows
     * all stay hidden and OK does nothing.
     */
    public static final int TYPE_SetNewLoginPassWord =1;//设置新登录密码
    public static final int TYPE_ForgetLoginPassWord =2;//忘记登录密码
    public static final int TYPE_ChangeLoginPassWord =3;//修改登录密码
    public static final int TYPE_ResetLoginPassWord =4;//重置登录密码


    /**
     * Built in initView with this activity for all three constructor arguments; used here only by
     * RegisterSuccess to start a login.
     */
    private RegisterPresenter registerPresenter;

    /**
     * Filled in by RegisterSetLoginPwdActivity_ViewBinding; initView uses them directly, so they
     * must already be bound when super.onCreate returns.
     */
    @BindView(R.id.paddingView)
    View paddingView;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.rll_title_map)
    RelativeLayout rllTitleMap;
    @BindView(R.id.et_new_pass_word)
    CustomEditText etNewPassWord;
    @BindView(R.id.et_confirm_pass_word)
    EditText etConfirmPassWord;
    /**
     * The img/tv Small, Middle and Big pairs form the strength meter; each watcher branch colours
     * at most one pair and greys the rest.
     */
    @BindView(R.id.img_Small)
    ImageView imgSmall;
    @BindView(R.id.img_Middle)
    ImageView imgMiddle;
    @BindView(R.id.img_Big)
    ImageView imgBig;
    @BindView(R.id.tv_Small)
    TextView tvSmall;
    @BindView(R.id.tv_Middle)
    TextView tvMiddle;
    @BindView(R.id.tv_Big)
    TextView tvBig;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.rll_register_set_new_pwd)
    RelativeLayout rllRegisterSetNewPwd;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Row holding the tv_jump link, which only closes the screen; shown just in the set-new and
     * reset modes.
     */
    @BindView(R.id.ll_jump)
    LinearLayout ll_jump;


    /**
     * Taken from the "phoneNumber" extra and returned both as the register account and as the
     * phone.
     */
    private String account;
    private String password;
    /**
     * This is the minimum length the strength meter needs before it colours any bar, and the
     * length checkNewPassWord asks of both entries.
     */
    private static final int PASSWORDSIZE =8;
    /**
     * One of the TYPE_ constants, or 0 when the intent has no "type" extra.
     */
    private int type;
    /**
     * Taken from the "code" extra and handed out unchanged through getCode.
     */
    private String code;


    /**
     * Called with the current mode each time an OK press passes checkNewPassWord.
     */
    private ChangeSSOLoginPasswordPresenter changeSSOLoginPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, since initView touches the bound views straight away.
        initView();
    }

    private void initView() {
        // The button starts enabled; both text watchers reapply this same state on every edit, so
        // it is never disabled here.
        btnOk.setClickable(true);
        btnOk.setBackgroundResource(R.drawable.button_selector);
        //获取用户帐号
        account = getIntent().getStringExtra("phoneNumber");
        // getIntExtra falls back to 0 when the extra is absent.
        type = getIntent().getIntExtra("type",0);
        code = getIntent().getStringExtra("code");
        registerPresenter = new RegisterPresenter(this,this,this);
        changeSSOLoginPasswordPresenter = new ChangeSSOLoginPasswordPresenter(this,this);

        // Hides every optional row first so each case below only has to switch on what its mode
        // shows.
        tvMessage.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        ll_jump.setVisibility(View.GONE);

        // Every mode shows a title and sets the same button text; set-new and reset add the skip
        // row, and reset alone shows tvMessage.
        switch (type){
            case TYPE_ForgetLoginPassWord:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("忘记登录密码");
                btnOk.setText("确认提交");
                break;
            case TYPE_ChangeLoginPassWord:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("登录密码设置");
                btnOk.setText("确认提交");
                break;
            case TYPE_SetNewLoginPassWord:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("登录密码设置");
                ll_jump.setVisibility(View.VISIBLE);
                btnOk.setText("确认提交");
                break;
            case TYPE_ResetLoginPassWord:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("重置登录密码");
                tvMessage.setVisibility(View.VISIBLE);
                ll_jump.setVisibility(View.VISIBLE);
                btnOk.setText("确认提交");
                break;
        }
        // Recomputes the strength meter on every edit of the new-password field.
        etNewPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnOk.setClickable(true);
                btnOk.setBackgroundResource(R.drawable.button_selector);
                if (!TextUtils.isEmpty(s)) {
                    // Upper-case and lower-case letters share one point: either one found gives 1,
                    // so letters, digits and special characters make a sum from 0 to 3.
                    int CheckPswUpper_count = 0;
                    if (CheckPswMeter.CheckPswUpper("" + s) > 0) {
                        CheckPswUpper_count = 1;
                    } else if (CheckPswMeter.CheckPwsLower("" + s) > 0) {
                        CheckPswUpper_count = 1;
                    } else {
                        CheckPswUpper_count = 0;
                    }
                    int checkNum_count = 0;
                    if (CheckPswMeter.checkNum("" + s) > 0) {
                        checkNum_count = 1;
                    } else {
                        checkNum_count = 0;
                    }
                    int CheckSpecialChar_count = 0;
                    if (CheckPswMeter.isSpecialChar("" + s)) {
                        CheckSpecialChar_count = 1;
                    } else {
                        CheckSpecialChar_count = 0;
                    }

                    // Example: for "abcd1234", letters give 1 and digits give 1; if isSpecialChar
                    // finds nothing the sum is 2 with length 8, so only Middle turns orange.
                    int sum = CheckPswUpper_count + checkNum_count
                            + CheckSpecialChar_count;
                    // Length is checked in every coloured branch, so "aB1!" with sum 3 but length
                    // 4 still falls through to all grey.
                    if (sum >= 3 && s.length() >= PASSWORDSIZE) {
                        imgSmall.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvSmall.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                        imgMiddle.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvMiddle.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                        imgBig.setBackgroundColor(mContext.getResources().getColor(R.color.green));
                        tvBig.setTextColor(mContext.getResources().getColor(R.color.green));
                    } else if (sum == 2 && s.length() >= PASSWORDSIZE) {
                        imgSmall.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvSmall.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                        imgMiddle.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                        tvMiddle.setTextColor(mContext.getResources().getColor(R.color.orange));
                        imgBig.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvBig.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    } else if (s.length() >= PASSWORDSIZE) {
                        imgSmall.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                        tvSmall.setTextColor(mContext.getResources().getColor(R.color.red));
                        imgMiddle.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvMiddle.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                        imgBig.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvBig.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    } else {
                        imgSmall.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvSmall.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                        imgMiddle.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvMiddle.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                        imgBig.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                        tvBig.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    }
                } else {
                    imgSmall.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                    tvSmall.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    imgMiddle.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                    tvMiddle.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                    imgBig.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                    tvBig.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The confirm field has no meter; its watcher only keeps the button enabled.
        etConfirmPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnOk.setClickable(true);
                btnOk.setBackgroundResource(R.drawable.button_selector);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Back and the skip link both just finish; OK validates and submits.
     */
    @OnClick({R.id.btn_ok, R.id.ib_back, R.id.tv_jump})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
            case R.id.tv_jump:
                finish();
                break;
            case R.id.btn_ok://提交
                // All four modes take the same path; the mode is passed so the presenter can tell
                // them apart, and a mode of 0 matches no case.
                switch (type){
                    case TYPE_ForgetLoginPassWord:
                        if(checkNewPassWord()){
                            changeSSOLoginPasswordPresenter.changeSSOLoginPassword(type);
                        }
                        break;
                    case TYPE_ChangeLoginPassWord:
                        if(checkNewPassWord()){
                            changeSSOLoginPasswordPresenter.changeSSOLoginPassword(type);
                        }
                        break;
                    case TYPE_SetNewLoginPassWord:
                        if(checkNewPassWord()){
                            changeSSOLoginPasswordPresenter.changeSSOLoginPassword(type);
                        }
                        break;
                    case TYPE_ResetLoginPassWord:
                        if(checkNewPassWord()){
                            changeSSOLoginPasswordPresenter.changeSSOLoginPassword(type);
                        }
                        break;
                }

                break;
        }
    }


    /**
     * Checks in order that both entries are non-empty, both at least PASSWORDSIZE long, then
     * equal; the first failure shows its toast and returns false. Example: "abcd1234" and
     * "abcd12345" pass the length check but fail the match. The strength meter is not consulted,
     * so any 8-character match passes.
     */
    private boolean checkNewPassWord() {
        String conPassword = etConfirmPassWord.getText().toString();
        String newpassword = etNewPassWord.getText().toString();
        if (!TextUtils.isEmpty(newpassword) && !TextUtils.isEmpty(conPassword)) {
            if (newpassword.length() >=PASSWORDSIZE && conPassword.length()>=PASSWORDSIZE ) {
                if (!newpassword.equals(conPassword)) {
                    ToastUtil.showToast(mContext, "两次密码不一致");
                    return false;
                }
            } else {
                ToastUtil.showToast(mContext, "密码不能少于8位");
                return false;
            }
        } else {
            ToastUtil.showToast(mContext, "密码不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_set_login_pwd;
    }


    /**
     * Account and password getters for the IRegisterView role.
     */
    @Override
    public String getRegisterAccount() {
        return account;
    }

    @Override
    public String getRegisterPassword() {
        return password;
    }

    @Override
    public void RegisterSuccess() {
        // Forgot mode logs in with 2, the other three modes with 1; a mode of 0 starts no login.
        switch (type){
            case TYPE_ForgetLoginPassWord:
                registerPresenter.login(2);
                break;
            case TYPE_ChangeLoginPassWord:
                registerPresenter.login(1);
                break;
            case TYPE_ResetLoginPassWord:
                registerPresenter.login(1);
                break;
            case TYPE_SetNewLoginPassWord:
                registerPresenter.login(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 123 ending with result 456 is handled: the 456 result is passed on with the
        // original intent and the screen closes; any other pair is ignored.
        if(requestCode==123 && resultCode==456){
            setResult(456, this.getIntent());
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
    public void getConflictAccount(String conflictAccount, String errorMessage) {

    }

    @Override
    public void notifyToService() {
        // havalService is inherited and may be null, hence the check.
        if (havalService != null) {
            havalService.notifyStart(true);
        }
        ScyPwdPopupWindow.getInstance(this).clearPasswordViewPopup();
        HintOpenFingerPopupWindow.getInstance(this).clearHintOpenFingerPopup();
        // Opens at most one follow-up screen, the first one whose data is missing: security
        // question, then nickname, then car number.
        if (!AppCache.getInstance().isHasSecurityQuestion()) {
            startActivity(new Intent(this, SettingSecurityQuestionActivity.class));
        } else if (!AppCache.getInstance().isHasNickName()) {
            startActivity(new Intent(this, SettingNameActivity.class));
        } else if (!AppCache.getInstance().isHasCarNumber()) {
            startActivity(new Intent(this, RegisterCarNumberActivity.class));
        }
        // Runs whether or not a follow-up screen was started, so the caller always sees 456 and
        // this screen closes.
        setResult(456, this.getIntent());
        finish();
    }

    @Override
    public void loginFailed() {
        // Also reports 456 to the caller, but sends the user to the login screen.
        setResult(456, this.getIntent());
        ClickUtil.goToLoginActivity(this);
        finish();
    }


    @Override
    public void showCustomerDialog(String context) {

    }

    @Override
    public void skipActivity(int skipIndex) {

    }

    @Override
    public String getNewPassword() {
        // Read from the field at call time; only the new-password entry is returned, not the
        // confirm entry.
        return etNewPassWord.getText().toString();
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getPhone() {
        return account;
    }

    @Override
    public void changeLoginPasswordSuccess() {
        // No result is set here; that waits for the dialog's button.
        showForgetLoginPassWordSuccessDlg();
    }


    private void showForgetLoginPassWordSuccessDlg(){
        CommonDialog dialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
        // Neither an outside touch nor the back key dismisses the dialog, so its right button is
        // the only way out; the left button does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                intent.putExtra("phone", getPhone());
                // RESULT_OK with a "phone" extra, unlike the 456 result of the login paths.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        dialog.setContentStr("长城体系内所有APP和车机端将同步修改");
        dialog.setDialogBtnStr(null, "知道了");
        dialog.settingLayout(R.dimen.dimen_common_280, R.dimen.dimen_common_153);
    }

    @Override
    public void refreshSSOToken(boolean isNeedLogin) {
        // Acts only when the flag is true, delegating to the no-argument method of the same name;
        // againLogin below follows the same pattern.
        if(isNeedLogin){
            refreshSSOToken();
        }
    }

    @Override
    public void againLogin(boolean islogin) {
        if(islogin){
            againLogin();
        }
    }

    @Override
    public BluetoothMgr getBluetoothMgr() {
        // Returns null; this screen supplies no Bluetooth manager.
        return null;
    }

    @Override
    public String getOldPassword() {
        // Returns null, as no field on this screen collects an old password.
        return null;
    }
}
