/*
 * Assorted Android helpers: an app signature hash, foreground and network checks, distance text
 * and cursor placement. The foreground and network checks return false when the system service or
 * its data is unavailable. getSignature returns an empty string on any failure.
 */
package com.qualatra.ora.base.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.qualatra.nimapsdk.util.NIMapUtil;

import java.util.List;

/**
 * 通用工具类
 */
public class CommonUtils {

	/**
	 * 获取应用签名的MD5值，读取失败返回空串
	 */
	@SuppressWarnings("deprecation")
	public static String getSignature(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			// Only the first signing certificate is hashed, in its character form, through
			// SecurityUtils.md5.
			return SecurityUtils.md5(info.signatures[0].toCharsString());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 应用是否处于前台
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Matches only the process named after the package, so other processes of the same app
			// are not counted.
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 距离格式化：不足1000米显示"xxm"，否则显示"x.xKm"
	 * @param meters 米
	 */
	public static String kiloMetersFormat(String meters) {
		return calculateKm(meters);
	}

	public static String calculateKm(String meters) {
		return NIMapUtil.calculateKm(StringUtils.toDouble(meters));
	}

	/**
	 * 光标移到输入框末尾
	 */
	public static void setEdittextSelection(EditText editText) {
		// Puts the cursor after the last character, for example at position 5 for "hello".
		editText.setSelection(editText.getText().length());
	}
}
