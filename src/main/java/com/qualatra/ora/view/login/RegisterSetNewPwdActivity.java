/*
 * Collects a new password in two steps on one screen. The first entry is checked against the
 * password rules and stored, then the same field asks for it again and the two must match. A match
 * calls the presenter's register with mode 2 when the screen was opened for a forgotten password
 * and 1 otherwise, and RegisterSuccess then calls login with the same mode. The field type holds
 * the step (1 for the first entry, 2 for confirmation). Both the back button and system back go
 * from step 2 to step 1 before they close the screen. After login, notifyToService may open one
 * setup screen, then returns result 456 to the caller.
 */
package com.qualatra.ora.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.listener.login.ILoginView;
import com.qualatra.ora.listener.login.IRegisterView;
import com.qualatra.ora.presenter.login.RegisterPresenter;
import com.qualatra.ora.service.BluetoothMgr;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomPwdEditText;
import com.qualatra.ora.view.widget.scypwd.HintOpenFingerPopupWindow;
import com.qualatra.ora.view.widget.scypwd.ScyPwdPopupWindow;

public class RegisterSetNewPwdActivity extends BaseActivity implements IRegisterView, ILoginView {
    ImageButton ibActivityRegisterNewPwdBack;
    CustomPwdEditText etActivityRegisterNewPwd;
    TextView tvActivityRegisterNewPwdTs;
    Button btnRegister;
    RelativeLayout rllRegisterSetNewPwd;
    private RegisterPresenter registerPresenter;
    private String account;
    /**
     * First entry, kept once it passes the rules; getRegisterPassword hands it to the presenter
     * after the confirmation matches.
     */
    private String password;
    /**
     * Current step: 1 while the first entry is typed, 2 while it is confirmed; onClick and
     * onBackPressed switch it.
     */
    private int type = 1;
    /**
     * Read from the isForget extra; selects mode 2 instead of 1 for both register and login.
     */
    private boolean isForget = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Starts unclickable; the field and this button are then handed to
        // ClickUtil.setBtnClickable.
        btnRegister.setClickable(false);

        Intent intent = getIntent();
        account = intent.getStringExtra("phoneNumber");
        isForget = intent.getBooleanExtra("isForget", false);
        registerPresenter = new RegisterPresenter(this, this, this);
        // type is still 1 here, so the rules hint shows unless isForget hides it just below.
        if (type == 1) {
            tvActivityRegisterNewPwdTs.setVisibility(View.VISIBLE);
        } else {
            tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
        }
        if (isForget == true) {
            tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
        }
        ClickUtil.setBtnClickable(etActivityRegisterNewPwd, btnRegister);
        // Tapping the layout background hides the soft keyboard.
        rllRegisterSetNewPwd.setOnClickListener(new View.OnClickListener() {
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
            case R.id.btn_register_new_pwd_next:
                // Empty input does nothing: no toast and no step change.
                if (!StringUtils.isEmpty(etActivityRegisterNewPwd.getText().toString())) {
                    String newPwd = etActivityRegisterNewPwd.getText().toString();
                    if (type == 1) {
                        // The first entry needs StringUtils.verifyPassword, at least 6 characters
                        // and no space; for example 'abc12' (5 characters) gets the rules toast,
                        // while 'abc123' moves on to step 2 if verifyPassword accepts it.
                        if (StringUtils.verifyPassword(newPwd) && newPwd.length() > 5 && !newPwd.contains(" ")) {
                            type = 2;
                            password = newPwd;
                            // Clearing the field, hiding the hint and changing the hint and button
                            // text turn the same field into the confirmation input.
                            etActivityRegisterNewPwd.setText("");
                            tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
                            etActivityRegisterNewPwd.setHint("再次输入密码");
                            btnRegister.setText("完 成");
                        } else {
                            ToastUtil.showToast(mContext, "密码为6-20位,必须包含数字和字母");
                        }
                    } else if (type == 2) {
                        // password is set whenever type is 2, because only a passing first entry
                        // sets type to 2.
                        if (password.equals(newPwd)) {
                            if (isForget == true) {
                                registerPresenter.register(2);
                            } else {
                                registerPresenter.register(1);
                            }
                        } else {
                            ToastUtil.showToast(mContext, "两次密码不一致");
                        }
                    }
                }
                break;
            // In step 2, back returns to step 1 and drops the typed text; password keeps the old
            // first entry until a new one passes.
            case R.id.ib_activity_register_new_pwd_back:
                if (type == 1) {
                    this.finish();
                } else if (type == 2) {
                    type = 1;
                    btnRegister.setText("下一步");
                    tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
                    etActivityRegisterNewPwd.setText("");
                    etActivityRegisterNewPwd.setHint("输入密码,6-20位数字和字母的组合");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same step logic as the back button in onClick, so system back also leaves confirmation
        // for the first entry instead of closing.
        if (type == 1) {
            this.finish();
        } else if (type == 2) {
            type = 1;
            btnRegister.setText("下一步");
            tvActivityRegisterNewPwdTs.setVisibility(View.INVISIBLE);
            etActivityRegisterNewPwd.setText("");
            etActivityRegisterNewPwd.setHint("输入密码,6-20位数字和字母的组合");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_set_new_pwd;
    }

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
        // Registration succeeded, so the presenter logs in straight away with the same mode, using
        // the stored account and password.
        if (isForget == true) {
            registerPresenter.login(2);
        } else {
            registerPresenter.login(1);
        }
    }

    @Override
    public void loginFailed() {
        // Returns 456 so that RegisterSmsVerActivity, which closes on 456 from request 123,
        // finishes too; then ClickUtil.goToLoginActivity runs.
        setResult(456, getIntent());
        ClickUtil.goToLoginActivity(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 456 result for request 123 is passed on to this screen's own caller before this screen
        // closes.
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
    public void refreshSSOToken(boolean force) {
    }

    @Override
    public void againLogin(boolean forceLogout) {

    }

    @Override
    public void skipActivity(int result) {
    }

    @Override
    public void getConflictAccount(String oldAccount, String newAccount) {

    }

    @Override
    public void showCustomerDialog(String customerPhone) {
    }

    @Override
    public BluetoothMgr getBluetoothMgr() {
        return null;
    }

    @Override
    public void notifyToService() {
        // Called after login: tells havalService to start if it is set and clears both popup
        // singletons. It then opens at most one setup screen, checking the security question
        // first, then the nickname, then the car number.
        if (havalService != null) {
            havalService.notifyStart(true);
        }

        ScyPwdPopupWindow.getInstance(this).clearPasswordViewPopup();
        HintOpenFingerPopupWindow.getInstance(this).clearHintOpenFingerPopup();
        if (!AppCache.getInstance().isHasSecurityQuestion()) {
            // 设置密保问题
            Intent intent = new Intent(this, SettingSecurityQuestionActivity.class);
            startActivity(intent);
        } else if (!AppCache.getInstance().isHasNickName()) {
            // 昵称设置页
            Intent intent = new Intent(this, SettingNameActivity.class);
            startActivity(intent);
        } else if (!AppCache.getInstance().isHasCarNumber()) {
            // 填写车牌号
            VehicleBo vehicleBo = AppCache.getInstance().getCurVehicleInfo();
            // The car number screen opens only when a current vehicle exists and its ownership is
            // "0"; otherwise no setup screen follows.
            if (vehicleBo != null && "0".equals(vehicleBo.getOwnership())) {
                Intent intent2 = new Intent(this, RegisterCarNumberActivity.class);
                startActivity(intent2);
            }
        }
        // Finishes with 456 in every branch, so the caller chain closes while any setup screen
        // started above stays open.
        setResult(456, getIntent());
        finish();
    }
}
