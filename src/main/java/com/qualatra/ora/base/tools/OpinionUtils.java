/*
 * Builds help-center page parameters from the cached user, the app version and device data,
 * URL-encoding free text with Uri.encode. When no user is cached, an empty UserBo is used instead,
 * so the getters still run for a logged-out user.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppContext;
import com.qualatra.ora.database.user.UserBo;

/**
 * 帮助中心（意见反馈）页面的参数，均已URL编码
 */
public class OpinionUtils {

	private static UserBo getUser() {
		UserBo user = AppCache.getInstance().getCurUserInfo();
		return user == null ? new UserBo() : user;
	}

	private static String encode(String value) {
		// Null becomes an empty string rather than the text "null".
		return value == null ? "" : Uri.encode(value);
	}

	/** 页面令牌：用户ID与账号的MD5 */
	public static String getMd5() {
		UserBo user = getUser();
		// String concatenation turns null fields into the text "null" before hashing.
		return SecurityUtils.md5(user.getUserId() + user.getAccount());
	}

	public static String getName() {
		UserBo user = getUser();
		// Uses the nickname first, and the real name when the nickname is empty.
		return encode(StringUtils.isEmpty(user.getNickName()) ? user.getName() : user.getNickName());
	}

	public static String getPhone() {
		return encode(getUser().getAccount());
	}

	public static String getAppName() {
		return "ORA";
	}

	public static String getTarget() {
		return encode(getUser().getUserId());
	}

	public static String getAppVersion() {
		return encode(AppContext.versionName);
	}

	public static String getPhoneModel() {
		return encode(Build.MODEL);
	}

	public static String getSystemType() {
		return "Android";
	}

	public static String getSystemNumber() {
		return encode(Build.VERSION.RELEASE);
	}

	/** 网络类型：WIFI、MOBILE，无网络为NONE */
	@SuppressWarnings("deprecation")
	public static String getNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		// Any other connected network type, such as Ethernet, is reported as MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}
}
