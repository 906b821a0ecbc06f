/*
 * Runs a password change as three steps kept in type: check the current password, enter a new one,
 * then confirm it. Each step reuses the same password field, hint, title and finish button. The
 * finish button sends the field's text to ModifyPasswordPresenter or RegisterPresenter, depending
 * on the step and on isForget. The presenters call back through the view interfaces to read the
 * field and to report success, which advances or closes the screen. Back, both the on-screen
 * button and the system key, steps back one stage.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.login.IRegisterView;
import com.qualatra.ora.listener.mine.IModifyPasswordView;
import com.qualatra.ora.presenter.login.RegisterPresenter;
import com.qualatra.ora.presenter.mine.ModifyPasswordPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomPwdEditText;

public class ModifyPasswordActivity extends BaseActivity implements IModifyPasswordView, IRegisterView {

	@BindView(R.id.ib_activity_password_modify_back)
	ImageButton ibActivityPasswordModifyBack;
	@BindView(R.id.et_activity_modify_password)
	CustomPwdEditText etActivityModifyPassword;
	@BindView(R.id.btn_activity_password_modify_finish)
	Button btnActivityPasswordModifyFinish;
	@BindView(R.id.tv_activity_password_modify_forget_password)
	TextView tvActivityPasswordModifyForgetPassword;
	@BindView(R.id.tv_activity_password_modify_title)
	TextView tvActivityPasswordModifyTitle;
	@BindView(R.id.tv_modify_password_hint)
	TextView tvModifyPasswordHint;
	@BindView(R.id.rll_modify_password)
	RelativeLayout rllModifyPassword;

	private ModifyPasswordPresenter modifyPasswordPresenter;
	private RegisterPresenter registerPresenter;
	/**
	 * Current step: 1 checks the current password, 2 takes a new password, 3 confirms it. onClick,
	 * onBack and modifyPasswordSuccess all read it and move it.
	 */
	private int type = 1;
	/**
	 * Holds the entry accepted at step 2, so step 3 can compare against it and getRegisterPassword
	 * can return it.
	 */
	private String newPassword;
	/**
	 * When true, step 3 calls register(2) instead of ModifyPassword, and back from step 2 closes
	 * the screen instead of returning to step 1.
	 */
	private boolean isForget = false;
	/**
	 * Chooses which screen RegisterSuccess opens.
	 */
	private boolean isScy = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// butterKnife绑定
		ButterKnife.bind(this);

		// The button starts unclickable, and ClickUtil.setBtnClickable is then given the field and
		// button below.
		btnActivityPasswordModifyFinish.setClickable(false);

		modifyPasswordPresenter = new ModifyPasswordPresenter(this, this);
		registerPresenter = new RegisterPresenter(this, this);
		etActivityModifyPassword.setPadding(15, 0, 30, 0);
		// 获取intent的isForget参数，判断是修改密码还是设置密码。
		Intent intent = getIntent();
		isForget = intent.getBooleanExtra("isForget", false);
		isScy = intent.getBooleanExtra("scy", false);
		// Step comes from the intent and defaults to 1. Any value other than 1 or 2 skips the
		// switch and keeps the layout's default hint and labels.
		type = intent.getIntExtra("type", 1);
		tvActivityPasswordModifyTitle.setText("更改登录密码");
		switch (type) {
		case 1:
			etActivityModifyPassword.setHint("输入登录密码，完成身份验证"); 
			tvModifyPasswordHint.setVisibility(View.INVISIBLE);
			break;
		case 2:
			setHint("请输入新密码");
			tvActivityPasswordModifyTitle.setText("设置登录密码");
			tvActivityPasswordModifyForgetPassword.setVisibility(View.INVISIBLE);
			tvModifyPasswordHint.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		ClickUtil.setBtnClickable(etActivityModifyPassword, btnActivityPasswordModifyFinish);	
		rllModifyPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Tapping the background hides the soft keyboard.
				imm.hideSoftInputFromWindow(v.getWindowToken(),0);
			}
		});
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_password_modify;
	}

	@Override
	public String getNewPassword() {
		// Same field as getOldPassword: the text means the new password only once the screen is
		// past step 1.
		return etActivityModifyPassword.getText().toString();
	}

	@Override
	public String getOldPassword() {
		return etActivityModifyPassword.getText().toString();
	}

	@Override
	public void modifyPasswordSuccess() {

		// Step 1 succeeding moves the UI to step 2. Step 3 succeeding closes the screen. Step 2
		// changes nothing.
		switch (type) {
		case 1:
			setHint("请输入新密码");
			tvActivityPasswordModifyTitle.setText("设置登录密码");
			tvActivityPasswordModifyForgetPassword.setVisibility(View.INVISIBLE);
			tvModifyPasswordHint.setVisibility(View.VISIBLE);
			type = 2;
			break;
		case 2:
			break;
		case 3:
			finish();
			break;
		}

	}

	@OnClick({R.id.ib_activity_password_modify_back, R.id.tv_activity_password_modify_forget_password,
			R.id.btn_activity_password_modify_finish })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_activity_password_modify_back:
			onBack();
			break;
		case R.id.btn_activity_password_modify_finish:
			String input = etActivityModifyPassword.getText().toString();

			// Runs before any step, so no presenter is called with an empty field.
			if (StringUtils.isEmpty(input)) {
				ToastUtil.showToast(mContext, "密码不能为空");
				return;
			}

			switch (type) {
			case 1:
				// 验证登录密码
				modifyPasswordPresenter.VerifyOldPassword();
				break;
			case 2:
				// 设置新密码
				String passwordNew = etActivityModifyPassword.getText().toString();
				// The entry must pass verifyPassword, have 6 to 20 characters, and contain no
				// space. For example, "abc12" has 5 characters and gets the toast.
				if (StringUtils.verifyPassword(passwordNew) && passwordNew.length() >= 6 && 20 >= passwordNew.length() && passwordNew.indexOf(" ") <= -1) {
					newPassword = etActivityModifyPassword.getText().toString();
					setHint("请再次输入新密码");
					// Only a valid entry reaches the confirm step. setHint has already cleared the
					// field for the second entry.
					type = 3;
					tvModifyPasswordHint.setVisibility(View.INVISIBLE);
					btnActivityPasswordModifyFinish.setText("完 成");	
				} else {
					ToastUtil.showToast(mContext, "密码为6-20位数字和字母组合");
				}
				
				break;
			case 3:
				// Compares the confirmation with the entry saved at step 2. On a mismatch the step
				// stays 3.
				if (StringUtils.isSame(newPassword, etActivityModifyPassword.getText().toString())) {
					// 修改密码，或者注册
					if (isForget) {
						registerPresenter.register(2);
					} else {
						// 修改密码
						modifyPasswordPresenter.ModifyPassword();
					}
				} else {
					ToastUtil.showToast(mContext, "两次密码不一致");
				}
				break;
			}
			break;
		case R.id.tv_activity_password_modify_forget_password:
			//跳转忘记身份验证
			ClickUtil.goToSmsVerificationActivity(AppCache.getInstance().getCurUserInfo().getAccount(),this,2);
			break;
		}
	}

	private void setHint(String input) {
		// Clears the previous step's entry so it is not carried into the next step.
		etActivityModifyPassword.setText("");
		etActivityModifyPassword.setHint(input);
	}

	private void onBack() {
		// Goes back one step. From step 1 it closes the screen. From step 3 it returns to step 2
		// and clears the field.
		switch (type) {
		case 1:
			finish();
			break;
		case 2:
			if (!isForget) {
				type = 1;
				etActivityModifyPassword.setText("");
				etActivityModifyPassword.setHint("输入登录密码，完成身份验证");
				tvActivityPasswordModifyTitle.setText("更改登录密码");
				tvActivityPasswordModifyForgetPassword.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
			break;
		case 3:
			etActivityModifyPassword.setText("");
			tvModifyPasswordHint.setVisibility(View.VISIBLE);
			etActivityModifyPassword.setHint("请输入新密码");
			type = 2;
			break;
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	@Override
	public String getRegisterAccount() {
		// The account always comes from the cached current user, not from any input on this
		// screen.
		return AppCache.getInstance().getCurUserInfo().getAccount();
	}

	@Override
	public String getRegisterPassword() {
		return newPassword;
	}

	@Override
	public void RegisterSuccess() {
		// After registration succeeds, opens the security-password screen or the settings screen,
		// then closes this one.
		if (isScy) {
			Intent intentPwd = new Intent(ModifyPasswordActivity.this, SettingSecurityPwdActivity.class);
			startActivity(intentPwd);
		} else {
			Intent intentSetting = new Intent(ModifyPasswordActivity.this, SettingActivity.class);
			startActivity(intentSetting);
		}
		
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
}
