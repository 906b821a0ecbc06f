/*
 * Counts character classes in a password by testing each one-character substring against a regular
 * expression. Null input counts as zero in every method, so isSpecialChar returns false for null.
 */
package com.qualatra.ora.base.tools;

/**
 * 密码强度检测：各方法返回对应字符的个数
 */
public class CheckPswMeter {

	public static int CheckPswUpper(String psw) {
		return count(psw, "[A-Z]");
	}

	public static int CheckPwsLower(String psw) {
		return count(psw, "[a-z]");
	}

	public static int checkNum(String psw) {
		return count(psw, "[0-9]");
	}

	/** 是否含有字母、数字以外的字符 */
	public static boolean isSpecialChar(String psw) {
		return psw != null && count(psw, "[^A-Za-z0-9]") > 0;
	}

	private static int count(String psw, String regex) {
		if (psw == null) {
			return 0;
		}
		int n = 0;
		for (int i = 0; i < psw.length(); i++) {
			if (psw.substring(i, i + 1).matches(regex)) {
				n++;
			}
		}
		return n;
	}
}
