/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as hex.
 */
package com.qualatra.ora.base.tools;

import java.security.MessageDigest;

/**
 * 加密工具类
 */
public class SecurityUtils {

	/**
	 * MD5摘要，32位小写十六进制；输入为null时返回空串
	 */
	public static String md5(String str) {
		if (str == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, and %02x keeps
				// leading zeros, so a digest gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
