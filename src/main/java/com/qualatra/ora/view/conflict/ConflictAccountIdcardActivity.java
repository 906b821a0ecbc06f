/*
 * Lets the user submit an ID number to verify an account and, on success, finishes with result
 * code 803 for the caller. The next button builds a VerifyAccountRequest from the "account" intent
 * extra and the typed ID and hands it to ConflictAccountIdcardPresenter. The presenter reports the
 * outcome by calling back into showPromptDialog and toRequestGetLogin. The prompt's right button
 * then either clears the conflict flag in AppCache and finishes, or opens the dialer. Tapping the
 * page background hides the soft keyboard.
 */
package com.qualatra.ora.view.conflict;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.user.UserBo;
import com.qualatra.ora.database.user.UserTableMgr;
import com.qualatra.ora.model.conflict.account.VerifyAccountRequest;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomEditText;

/**
 * 身份证验证页面
 */
public class ConflictAccountIdcardActivity extends BaseActivity {

    @BindView(R.id.rll_id_verification)
    RelativeLayout rllIdVerification;
    @BindView(R.id.et_id_verification)
    CustomEditText etIdVerification;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_id_verification_next)
    Button btnIdVerificationNext;

    /**
     * Created in onCreate; it holds this activity so that the verification response can reach
     * showPromptDialog and toRequestGetLogin.
     */
    private ConflictAccountIdcardPresenter conflictAccountIdcardPresenter;

    private boolean isScy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the @BindView fields below, which stay null until
        // then.
        ButterKnife.bind(ConflictAccountIdcardActivity.this);

        // The next button starts unclickable; ClickUtil.setBtnClickable below is given both the ID
        // field and this button.
        btnIdVerificationNext.setClickable(false);
        // 标题栏
        tvTitle.setText("账号验证");

        conflictAccountIdcardPresenter = new ConflictAccountIdcardPresenter(ConflictAccountIdcardActivity.this);

        ClickUtil.setBtnClickable(etIdVerification, btnIdVerificationNext);

        // Tapping the page's root layout dismisses the keyboard, using the tapped view's window
        // token.
        rllIdVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 键盘消失
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    @OnClick({R.id.ib_activity_id_verification_back, R.id.btn_id_verification_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_activity_id_verification_back:
                finish();
                break;
            case R.id.btn_id_verification_next:
                // A blank ID field sends nothing, so a tap on next with empty input has no effect.
                if (!StringUtils.isEmpty(etIdVerification.getText().toString())) {
                    VerifyAccountRequest verifyAccountRequest = new VerifyAccountRequest();
                    // The phone number comes from the launching intent's "account" extra; if the
                    // caller did not put it, the request carries null.
                    verifyAccountRequest.setPhone(getIntent().getStringExtra("account"));
                    verifyAccountRequest.setIdNo(etIdVerification.getText().toString());
                    // The presenter reports the result asynchronously through its listener
                    // callback, not through a return value.
                    conflictAccountIdcardPresenter.sendVerifyAccount(verifyAccountRequest);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the ID-conflict marker ("0") on the cached user, saves it to the user table, and
     * reloads the cache from storage. It then returns 803 with the original intent and closes. If
     * no user is cached, it still returns 803.
     */
    public void idVerificationSuccess() {
        UserBo userBo = AppCache.getInstance().getCurUserInfo();
        if (userBo != null) {
            userBo.setIdNoConflict("0");
            new UserTableMgr(mContext).saveUser(userBo);
            AppCache.getInstance().UpdateUserInfo(mContext);
        }
        // Passing getIntent() hands the caller back the same extras it sent, including "account".
        setResult(803, getIntent());
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_id_verification;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 接口回调
     */
    public void showPromptDialog(Boolean isSucess, String content) {
        // Builds a modal prompt for the verification outcome, with no outside-touch or back-key
        // dismissal, so the user must choose a button. For example, isSucess true with
        // "验证成功，账号异常解除" shows a single "确定" button that clears the conflict flag.
        CommonDialog commonDialog = new CommonDialog(ConflictAccountIdcardActivity.this, R.style.ActionSheetDialogStyle);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        // show() comes before the setters because CommonDialog binds its views in onCreate, which
        // runs on the first show. setContentStr and setDialogBtnStr would otherwise touch null
        // fields.
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // On success the right button clears the conflict flag and closes the page. On
                // failure it opens the dialer for customer service with ACTION_DIAL, which needs no
                // permission.
                if (isSucess) {
                    onConflictAccountSucess();
                } else {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                }
            }
        });
        commonDialog.setContentStr(content);
        if (isSucess) {
            // An empty left label hides the left button and the divider, leaving one button.
            commonDialog.setDialogBtnStr("", "确定");
        } else {
            commonDialog.setDialogBtnStr("取消", "联系客服");
        }
        // Sizes the window from dimension resources after show, so the layout already exists.
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);
    }

    /**
     * 解除账号异常并返回
     */
    private void onConflictAccountSucess() {
        // Clears only the in-memory conflict flag; unlike idVerificationSuccess, this does not
        // save the user record.
        AppCache.getInstance().setConflictAccount(false);
        setResult(803, getIntent());
        finish();
    }

    /**
     * 重新获取登录
     */
    public void toRequestGetLogin() {
        // havalService belongs to the base activity; when it is null the login refresh is skipped
        // silently.
        if (havalService == null){
            return;
        }
        havalService.getAppLoginInfo();
    }
}
