/*
 * Wraps android.util.Log and System.out behind a static debug flag that starts true; while the
 * flag is false, every method does nothing.
 */
package com.qualatra.nilogfile;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

	private static final String TAG = "LogUtils";

	private static boolean isDebug = true;

	public static void setIsDebug(Boolean isDebug) {
		// Passing null throws NullPointerException when the Boolean is unboxed.
		LogUtils.isDebug = isDebug;
	}

	public static void println(String content) {
		if (isDebug) {
			System.out.println(content);
		}
	}

	/**
	 * A null or empty tag falls back to "LogUtils", and each level method below follows the same
	 * rule.
	 */
	public static void eInfo(String tag, String info) {
		if (isDebug)
			Log.e(TextUtils.isEmpty(tag) ? TAG : tag, info);
	}

	public static void vInfo(String tag, String info) {
		if (isDebug)
			Log.v(TextUtils.isEmpty(tag) ? TAG : tag, info);
	}

	public static void wInfo(String tag, String info) {
		if (isDebug)
			Log.w(TextUtils.isEmpty(tag) ? TAG : tag, info);
	}

	public static void iInfo(String tag, String info) {
		if (isDebug)
			Log.i(TextUtils.isEmpty(tag) ? TAG : tag, info);
	}

	public static void dInfo(String tag, String info) {
		if (isDebug)
			Log.d(TextUtils.isEmpty(tag) ? TAG : tag, info);
	}
}
