/*
 * Public string constants with no logic, most of them in pairs where the second name ends in _KEY,
 * and each value says what it stores in its own comment. Because they are compile-time constants,
 * classes that reference them inline the values, so a changed value takes effect only where those
 * classes are recompiled.
 */
package com.qualatra.ora.base.preferenceHelper;

public class PreferenceKey {
	public static final String IS_FIRST_START = "haval_isFirst_20171215"; //首次进入app
	public static final String IS_FIRST_START_KEY = "haval_UserguideFile_20171215"; //首次进入app标识保存key

	public static final String IS_FIRST_GET_EMERGENCY = "haval_isFirst_emergency"; //第一次获取紧急联系人的key
	public static final String IS_FIRST_GET_EMERGENCY_KEY = "haval_isFirst_emergency_KEY";

	/**
	 * Latitude, longitude and text of the phone location are three separate constants; nothing
	 * here ties them together, so callers must keep them consistent.
	 */
	public static final String CUR_PHONE_LOCATION_LAT = "GWEAD_CUR_PHONE_LOCATION_LAT";
	public static final String CUR_PHONE_LOCATION_LON = "GWEAD_CUR_PHONE_LOCATION_LON";
	public static final String CUR_PHONE_LOCATION_STR = "GWEAD_CUR_PHONE_LOCATION_STR";
	public static final String HAVAL_YEAR_REPORT_KEY = "HAVAL_YEAR_REPORT";
	public static final String HAVAL_ICALL_REPORT_KEY = "HAVAL_ICALL_REPORT";


	/**
	 * The certificate string, its name and its time are three independent entries.
	 */
	public static final String CER_STR                  ="CER_STR";//网络请求证书
	public static final String CER_NAME                  ="CER_NAME";//网络请求证书名称
	public static final String CER_TIME                  ="CER_TIME";//证书时间

	public static final String HAVAL_NET = "haval_net";
	public static final  String HAVAL_NET_KEY = "haval_net_KEY";

	/**
	 * The constant names are spelled ACTIVTY while the values spell ACTIVITY; code must reference
	 * the names exactly as written.
	 */
	public static final String HAVAL_ACTIVTY = "HAVAL_ACTIVITY"; //H5活动邀请key
	public static final  String HAVAL_ACTIVTY_KEY = "HAVAL_ACTIVITY_KEY"; //H5活动是否继续参预的key

	public static final String IS_FIRST_VEHICLE_STATUS = "isFirst_vehicleStatus"; //首页进入车辆状态
	public static final String IS_FIRST_VEHICLE_STATUS_KEY = "isFirst_vehicleStatus_KEY";
	/**
	 * A separate pair from the one above, so the two first-entry flags are distinct.
	 */
	public static final String IS_FIRST_VEHICLE_STATUS_NEW = "isFirst_vehicleStatus_new"; //首次进入车辆状态
	public static final String IS_FIRST_VEHICLE_STATUS_NEW_KEY = "isFirst_vehicleStatus_new_KEY";

	public static final String IS_FIRST_REMINDER = "isFirst_reminder"; //首次使用车主提醒
	public static final String IS_FIRST_REMINDER_KEY = "isFirst_reminder_KEY";
	public static final String IS_FIRST_OPEN_FINGER = "isFirst_open_finger"; //指纹认证开关
	public static final String IS_FIRST_OPEN_FINGER_KEY = "isFirst_open_finger_KEY";

	/**
	 * This pair breaks the _KEY suffix pattern: its second name, IS_FIRST_DOSYNCH, is the key
	 * according to its comment.
	 */
	public static final String IS_FIRST_START_DOSYNCH = "IS_FIRST_START_DOSYNCH"; //首次同步个人信息
	public static final String IS_FIRST_DOSYNCH = "IS_FIRST_DOSYNCH"; // 首次同步个人信息标识保存key
}
