/*
 * Wraps one private SharedPreferences file and stores every value as a string. Int values are
 * converted with String.valueOf, and each put commits synchronously before it returns.
 */
package com.qualatra.ora.base.preferenceHelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装：每个实例对应一个偏好文件，键名见PreferenceKey。
 * 值统一按字符串保存，写入立即提交。
 */
public class PreferenceHelper {

	private final SharedPreferences preferences;

	/**
	 * @param context 上下文
	 * @param name 偏好文件名
	 */
	public PreferenceHelper(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** 未保存过时返回空串 */
	public String getValue(String key) {
		return getValue(key, "");
	}

	public String getValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void putValue(String key, int value) {
		putValue(key, String.valueOf(value));
	}
}
