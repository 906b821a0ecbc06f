/*
 * Stores objects in one private SharedPreferences file as the class name, a '|', then the object's
 * JSON. getObject splits the value at the first '|', loads the class by name and parses the rest
 * back with fastjson.
 */
package com.qualatra.ora.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * 对象本地保存（预约服务用）：按类名+JSON保存到SharedPreferences
 */
public class ObjectSaveUtils {

	/** 上次选择城市时的车辆vin */
	public static final String ORDERSERVICE_CITYNAME_VIN = "OrderServiceCityNameVin";
	/** 上次预约信息对应的车辆vin */
	public static final String ORDERSERVICE_ORDERREINFO_VIN = "OrderServiceOrderInfoVin";

	private static final String PREFERENCE_NAME = "haval_object_save";

	public static void saveObject(Context context, String key, Object object) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (object == null) {
			// Saving null removes the key, so a later getObject returns null.
			editor.remove(key);
		} else {
			editor.putString(key, object.getClass().getName() + "|" + JSON.toJSONString(object));
		}
		editor.commit();
	}

	/**
	 * 读取保存的对象，不存在或无法还原时返回null
	 */
	public static Object getObject(Context context, String key) {
		String value = getPreferences(context).getString(key, null);
		if (value == null || value.indexOf('|') < 0) {
			return null;
		}
		// Splitting at the first '|' works because Java class names contain no '|'; any '|' inside
		// the JSON stays in the second part.
		int index = value.indexOf('|');
		try {
			Class<?> clazz = Class.forName(value.substring(0, index));
			return JSON.parseObject(value.substring(index + 1), clazz);
		} catch (Exception e) {
			return null;
		}
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
