/*
 * Edits the user's nickname, prefilled from the "name" extra, and opens the soft keyboard shortly
 * after the screen is created. Clicks on the back and finish buttons come from the binding class
 * into onClick. Finish asks SettingNamePresenter to change the nickname only when the text is
 * non-empty. As the IModifyNameView, getName returns the field's current text, and
 * modifyNameSuccess stores the new name in SSOUserTableMgr. Only when that write reports true does
 * it refresh AppCache, return the name with result 11222 and finish.
 */
package com.qualatra.ora.view.mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.qualatra.ora.base.tools.CommonUtils;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.ssouser.SSOUserTableMgr;
import com.qualatra.ora.listener.mine.IModifyNameView;
import com.qualatra.ora.presenter.mine.SettingNamePresenter;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.widget.CustomEditText;

public class ModifyNameActivity extends BaseActivity implements IModifyNameView {

	ImageButton btnActivityModifyNameBack;
	Button btnActivityModifyNameFinish;
	CustomEditText etActivityModifyName;
	RelativeLayout rllModifyName;
	TextView tvActivityModifyNameTitle;

	private SettingNamePresenter settingNamePresenter;

	@Override
	public int getContentViewId() {
		return R.layout.activity_modify_name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// The presenter receives this activity both as its context and as its view.
		settingNamePresenter = new SettingNamePresenter(this, this);
		etActivityModifyName.setFocusable(true);
		etActivityModifyName.setFocusableInTouchMode(true);
		// Focus is requested before the delayed showSoftInput below, which targets this same
		// field.
		etActivityModifyName.requestFocus();
		etActivityModifyName.setText(getIntent().getStringExtra("name"));
		CommonUtils.setEdittextSelection(etActivityModifyName);
		// The Handler uses the looper of the thread running onCreate, so the keyboard request runs
		// on the main thread 200 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				InputMethodManager inputManager = (InputMethodManager) etActivityModifyName
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(etActivityModifyName, 0);

			}
		}, 200);
		ClickUtil.setBtnClickable(etActivityModifyName, btnActivityModifyNameFinish);

		rllModifyName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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

	/**
	 * Not registered in this class; the debouncing listeners in ModifyNameActivity_ViewBinding
	 * call it for both buttons.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_activity_modify_name_back:
			finish();
			break;
		/**
		 * 完成
		 */
		case R.id.btn_activity_modify_name_finish:
			// With an empty field, a finish click does nothing and gives no feedback.
			if (!StringUtils.isEmpty(etActivityModifyName.getText().toString())) {
				/**
				 * 修改昵称
				 */
				settingNamePresenter.changeSSONickName();
			}
			break;
		}
	}

	@Override
	public String getName() {
		return etActivityModifyName.getText().toString();
	}

	@Override
	public void modifyNameSuccess() {
		SSOUserTableMgr tableMgr = new SSOUserTableMgr(this);
		// If the table update returns false, no result is set and the activity stays open.
		if (tableMgr.updateSSOUserNickName(etActivityModifyName.getText()
				.toString())) {
			AppCache.getInstance().UpdateUserInfo(this);
			Intent intent = getIntent();
			intent.putExtra("name", etActivityModifyName.getText().toString());
			setResult(11222, intent);
			finish();
		}
	}
}
