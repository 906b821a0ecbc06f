/*
 * Two UI helpers. One is a button countdown that disables the view and shows the remaining seconds
 * on each tick. The other clears all WebView cookies and, when a user token exists, sets a token
 * cookie for the base URL.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;
import android.os.CountDownTimer;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.model.base.http.JsonBaseRequest;

/**
 * 应用通用工具
 */
public class AppTools {

	/**
	 * 按钮倒计时：计时中按钮不可点，显示剩余秒数；结束后恢复可点并显示finishText
	 * @param view 按钮
	 * @param millisInFuture 总时长（毫秒）
	 * @param countDownInterval 间隔（毫秒）
	 * @param finishText 结束后显示的文字
	 * @return 已启动的计时器
	 */
	public static CountDownTimer countDown(final TextView view, long millisInFuture, long countDownInterval,
			final String finishText) {
		view.setEnabled(false);
		CountDownTimer timer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds rounded down: 4999 ms left shows "4s".
				view.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				view.setEnabled(true);
				view.setText(finishText);
			}
		};
		timer.start();
		return timer;
	}

	/**
	 * 按当前登录状态重设H5页面的cookie：先清除，已登录时写入当前令牌
	 */
	public static void setCookie(Context context) {
		CookieManager cookieManager = CookieManager.getInstance();
		// Passing null skips the completion callback. The cookies are cleared before any token is
		// set, so a logged-out user is left with no cookie here.
		cookieManager.removeAllCookies(null);
		String token = AppConfig.getInstance().getTokenId();
		if (!StringUtils.isEmpty(token)) {
			cookieManager.setCookie(JsonBaseRequest.getHttpNetUrl(), "token=" + token);
		}
		cookieManager.flush();
	}
}
