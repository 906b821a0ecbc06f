/*
 * Provides whitespace-tolerant string checks and number parsing that return false or 0 instead of
 * throwing.
 */
package com.qualatra.ora.base.tools;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

	/** 11位手机号 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	/** 登录密码：6-20位，必须包含数字和字母 */
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])\\S{6,20}$");

	/**
	 * null、空串或只含空白时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isSame(String a, String b) {
		if (isEmpty(a) && isEmpty(b)) {
			return true;
		}
		// A blank string and null compare as equal, but " a" and "a" do not.
		return a != null && a.equals(b);
	}

	public static boolean isInteger(String str) {
		return !isEmpty(str) && str.trim().matches("^[-+]?\\d+$");
	}

	public static boolean isNumeric(String str) {
		return !isEmpty(str) && str.trim().matches("^[-+]?\\d+(\\.\\d+)?$");
	}

	public static boolean isPhone(String str) {
		return !isEmpty(str) && PHONE.matcher(str.trim()).matches();
	}

	public static boolean verifyPassword(String str) {
		// Unlike isPhone, the password is not trimmed, so surrounding spaces fail the \S match.
		return !isEmpty(str) && PASSWORD.matcher(str).matches();
	}

	/** 转换失败返回0 */
	public static int toInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			// Falls back to the decimal parser and truncates the result: "3.9" gives 3, and null
			// ends at 0 through both catch blocks.
			return (int) toDouble(str);
		}
	}

	/** 转换失败返回0 */
	public static long toLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return (long) toDouble(str);
		}
	}

	/** 转换失败返回0 */
	public static double toDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
