/*
 * Wraps one app-wide SharedPreferences file behind static typed get and put, choosing the typed
 * accessor from the runtime type of the default or the value. init must run first: before it, get
 * returns the default and put and commit do nothing. Writes collect in a single shared Editor and
 * reach storage only when commit is called.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局偏好设置（静态），由AppContext在启动时init
 */
public class PreferenceTool {

	private static final String PREFERENCE_NAME = "haval_preference";
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;

	public static void init(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * 按默认值的类型读取，未找到返回默认值
	 */
	public static Object get(String key, Object defValue) {
		// A missing key returns defValue exactly as given, so a null default stays null.
		if (preferences == null || !preferences.contains(key)) {
			return defValue;
		}
		if (defValue instanceof Boolean) {
			return preferences.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			return preferences.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Long) {
			return preferences.getLong(key, (Long) defValue);
		} else if (defValue instanceof Float) {
			return preferences.getFloat(key, (Float) defValue);
		}
		// Any other default type is read as a String; if the stored value has a different type,
		// the typed getter throws ClassCastException.
		return preferences.getString(key, defValue == null ? null : defValue.toString());
	}

	/**
	 * 写入暂存，commit后生效
	 */
	public static void put(String key, Object value) {
		if (editor == null) {
			return;
		}
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
	}

	public static void commit() {
		if (editor != null) {
			// commit writes synchronously on the calling thread.
			editor.commit();
		}
	}
}
