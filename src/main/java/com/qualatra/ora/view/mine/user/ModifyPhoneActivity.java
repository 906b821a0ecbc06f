/*
 * Takes a new phone number as the first step of changing it. Next requests an SMS through
 * PostSmsPresenter with type 3, but only for exactly 11 characters. On postSmsSuccess it opens
 * SmsVerificationActivity with the number and the same type under MODIFY_PHONE_REQUEST. When that
 * screen returns MODIFY_PHONE_RESULT, this activity passes the same code to its own caller and
 * finishes. Other results leave it open.
 */
package com.qualatra.ora.view.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.ClickUtil;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.listener.common.IPostSmsView;
import com.qualatra.ora.presenter.common.PostSmsPresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.login.SmsVerificationActivity;
import com.qualatra.ora.view.widget.CustomEditText;

public class ModifyPhoneActivity extends BaseActivity implements IPostSmsView {

	/**
	 * Request and result codes must match the pair checked in onActivityResult and the code the
	 * verification screen sets.
	 */
	public static final int MODIFY_PHONE_RESULT = 789;
	public static final int MODIFY_PHONE_REQUEST = 456;
	public static final int CONFLICT_OWNER_RESULT = 803;
	public static final int CONFLICT_OWNER_REQUEST = 802;
    public static final int MODIFY_EMERGENCY_RESULT = 912;

	/**
	 * Built during construction with this activity passed as both arguments.
	 */
	private PostSmsPresenter postSmsPresenter = new PostSmsPresenter(this, this);
	ImageButton btnActivityModifyPhoneBack;
	CustomEditText etActivityModifyPhone;
	Button btnActivityModifyPhoneNext;
	RelativeLayout rllModifyPhone;

	@Override
	public int getContentViewId() {
		return R.layout.activity_modify_phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		etActivityModifyPhone.setHint("请输入新手机号");
		// Starts unclickable until text is entered.
		btnActivityModifyPhoneNext.setClickable(false);
		ClickUtil.setBtnClickable(etActivityModifyPhone, btnActivityModifyPhoneNext);

		rllModifyPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		});
	}

	/**
	 * Called by the debouncing listeners in ModifyPhoneActivity_ViewBinding for both buttons.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_activity_modify_phone_back:
			finish();
			break;
		/**
		 * 下一步
		 */
		case R.id.btn_activity_modify_phone_next:
			/**
			 * 修改手机
			 */
			if (etActivityModifyPhone.getText().length() == 11) {
				// Reached only for exactly 11 characters; 10 or 12 characters both fall to the
				// toast. The 3 matches the "type" extra sent to SmsVerificationActivity.
				postSmsPresenter.PostSms(3);

			} else {
				ToastUtil.showToast(mContext, "请输入11位有效手机号");
			}
			break;
		}

	}

	@Override
	public void postSmsSuccess() {
		Intent intent = new Intent(this, SmsVerificationActivity.class);
		intent.putExtra("phoneNumber", etActivityModifyPhone.getText()
				.toString());
		intent.putExtra("type", 3);
		// The number sent is read from the field again, so it is the text present when the SMS
		// succeeded.
		startActivityForResult(intent, MODIFY_PHONE_REQUEST);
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
	public String getPhoneNumber() {
		return etActivityModifyPhone.getText().toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MODIFY_PHONE_REQUEST
				&& resultCode == MODIFY_PHONE_RESULT) {
			// Forwards MODIFY_PHONE_RESULT on this activity's own launching intent. Any other
			// request or result code is ignored.
			setResult(MODIFY_PHONE_RESULT, getIntent());
			finish();
		}
	}

    /**
     * Both dialog callbacks of IPostSmsView are empty here, so those cases show nothing on this
     * screen.
     */
    @Override
    public void showAlreadyRegisterDlg(String phoneNum) {

    }

    @Override
    public void showCustomerDialog(String phone) {

    }
}
