/*
 * Screen where the user enters the current security password before resetting it. The ButterKnife
 * binding fills the view fields and routes clicks on the back button, finish button and
 * forget-password text to onClick. A finish click asks ModifyPasswordPresenter to verify the
 * entry, which this screen exposes through getOldPassword and which reports back through
 * modifyPasswordSuccess. Success opens one of two follow-up screens for a result, and a result
 * code of 2 from either closes this screen as well. AppCache is shared state here: it supplies the
 * current user and a failure flag that clears the field when the user comes back.
 */
package com.qualatra.ora.view.mine.settings;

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
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.listener.mine.IModifyPasswordView;
import com.qualatra.ora.presenter.mine.ModifyPasswordPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.login.IdVerificationActivity;
import com.qualatra.ora.view.login.SmsVerificationActivity;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * 安全密码重设
 */
public class SettingSecurityPwdActivity extends BaseActivity implements IModifyPasswordView {

    ImageButton ibActivityScyPwdBack;
    TextView tvActivityScyPwdTitle;
    CustomEditText etActivityScyPwd;
    Button btnActivityScyPwdFinish;
    TextView tvActivityScyPwdForgetPassword;
    RelativeLayout rllActivitySettingScyPwd;
    private ModifyPasswordPresenter modifyPasswordPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting_scy_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The button starts unclickable before ClickUtil is given both the field and the button.
        btnActivityScyPwdFinish.setClickable(false);
        modifyPasswordPresenter = new ModifyPasswordPresenter(this, this);
        ClickUtil.setBtnClickable(etActivityScyPwd, btnActivityScyPwdFinish);

        // Tapping the background layout hides the soft keyboard, using that layout's window token.
        rllActivitySettingScyPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_activity_scy_pwd_back:
                finish();
                break;
            case R.id.btn_activity_scy_pwd_finish:
                // An empty field skips verification, so the button does nothing in that case.
                if (!StringUtils.isEmpty(etActivityScyPwd.getText().toString())) {

                    modifyPasswordPresenter.VerifyOldPassword();
                }
                break;
            case R.id.tv_activity_scy_pwd_forget_password:
                Intent intent = new Intent(SettingSecurityPwdActivity.this, SmsVerificationActivity.class);
                // The current user's account is sent as the phone number, with type 5 and the scy
                // flag set for the SMS screen.
                intent.putExtra("phoneNumber", AppCache.getInstance().getCurUserInfo().getAccount());
                intent.putExtra("type", 5);
                intent.putExtra("scy", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset after clearing, so the field is wiped once for each failure that sets
        // it.
        if (AppCache.getInstance().isSettingScyPwdFailed()) {
            etActivityScyPwd.setText("");
            AppCache.getInstance().setSettingScyPwdFailed(false);
        }
    }

    @Override
    public String getOldPassword() {
        return etActivityScyPwd.getText().toString();
    }

    @Override
    public String getNewPassword() {
        // Returns null, since no new password is typed on this screen.
        return null;
    }

    @Override
    public void modifyPasswordSuccess() {
        UserBo curUserInfo = AppCache.getInstance().getCurUserInfo();
        // A user with a non-empty card number goes to IdVerificationActivity with type 1. A null
        // user or an empty card number goes straight to EnterSecurityPasswordActivity. Both use
        // request code 1, which onActivityResult matches.
        if (curUserInfo != null && !StringUtils.isEmpty(curUserInfo.getCardNo())) {
            Intent intent = new Intent(SettingSecurityPwdActivity.this, IdVerificationActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(SettingSecurityPwdActivity.this, EnterSecurityPasswordActivity.class);
            startActivityForResult(intent, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 under request code 1 from either follow-up screen closes this screen too,
        // and any other result leaves it open.
        if (requestCode == 1 && resultCode == 2) {
            this.finish();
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
}
