/*
 * Shows short toasts from any thread and cancels the previous one, so only the latest stays
 * visible.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast工具类：同一时间只显示一个Toast，可在任意线程调用
 */
public class ToastUtil {

	private static Toast mToast;

	public static void showToast(final Context context, final String msg) {
		if (context == null || StringUtils.isEmpty(msg)) {
			return;
		}
		// A call made off the main thread posts itself back to the main looper and runs again
		// there.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showToast(context, msg);
				}
			});
			return;
		}
		if (mToast != null) {
			mToast.cancel();
		}
		// The application context keeps the static Toast from holding on to an Activity.
		mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		mToast.show();
	}
}
