/*
 * Click helpers: a shared debounce for rapid repeat clicks, a watcher that enables a button only
 * while an EditText has text, and intents that open the login and SMS verification screens.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.qualatra.ora.view.login.LoginActivity;
import com.qualatra.ora.view.login.SmsVerificationActivity;

/**
 * 点击相关工具类
 */
public class ClickUtil {

	/** 两次点击的最小间隔 */
	private static final long MIN_CLICK_DELAY = 800;
	private static long lastClickTime;

	/**
	 * 是否为快速重复点击：距上次有效点击不足800ms时返回true
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// The time >= lastClickTime check treats a clock set backwards as a fresh click. For
		// example, after an accepted click at 1000 ms, a click at 1500 ms returns true and keeps
		// 1000 as the reference. A click at 1900 ms is accepted and becomes the new reference.
		if (time - lastClickTime < MIN_CLICK_DELAY && time >= lastClickTime) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 输入框有内容时按钮可点击（并显示为可用），否则不可点击
	 */
	public static void setBtnClickable(EditText editText, final Button button) {
		// Sets the starting state before watching, so text already present enables the button at
		// once.
		setClickable(button, editText.getText().length() > 0);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setClickable(button, s.length() > 0);
			}
		});
	}

	private static void setClickable(Button button, boolean clickable) {
		button.setClickable(clickable);
		button.setEnabled(clickable);
	}

	public static void goToLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转短信验证页
	 * @param phoneNumber 接收验证码的手机号
	 * @param type 验证类型，见SmsVerificationActivity
	 */
	public static void goToSmsVerificationActivity(String phoneNumber, Context context, int type) {
		Intent intent = new Intent(context, SmsVerificationActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
}
