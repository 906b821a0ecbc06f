package com.qualatra.ora.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;
import com.qualatra.ora.database.base.DatabaseManager;

/**
 * MESSAGE_VEHICLE_ABNORMAL_ALARM 车辆异动告警消息表操作，按当前登录用户（USER_ID）区分
 */
public class VehicleExceptionTableMgr {

	private DatabaseManager sqliteManage;

	public VehicleExceptionTableMgr(Context context) {
		sqliteManage = DatabaseManager.getInstance(context);
	}

	/**
	 * 保存消息
	 */
	public boolean saveVehicleException(VehicleExceptionBo bo) {
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_VEHICLE_ABNORMAL_ALARM(KEYID,ALARM_TYPE,ALARM_TIME,LON,LAT,ADDRESS,MESSAGE_KEYID,USER_ID,SPEED,DIRECTION) VALUES (?,?,?,?,?,?,?,?,?,?)";
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getAlarmType(), bo.getAlarmTime(), bo.getLon(), bo.getLat(), bo.getAddress(), bo.getMessageId(), bo.getUserId(), "", "" };
		return sqliteManage.excuteSql(sql, args);
	}

	/**
	 * 通过messageID获取当前用户的消息，不存在时返回null
	 */
	public VehicleExceptionBo getMessageById(String messageId) {
		String userId = AppConfig.getInstance().getUserId();
		if (StringUtils.isEmpty(messageId) || StringUtils.isEmpty(userId)) {
			return null;
		}
		VehicleExceptionBo bo = null;
		Cursor cursor = sqliteManage.query("MESSAGE_VEHICLE_ABNORMAL_ALARM", null, "MESSAGE_KEYID = ? AND USER_ID = ?",
				new String[] { messageId, userId }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				bo = new VehicleExceptionBo();
				for (String name : cursor.getColumnNames()) {
					String value = cursor.getString(cursor.getColumnIndexOrThrow(name));
					if ("ALARM_TYPE".equals(name)) {
						bo.setAlarmType(value);
					} else if ("ALARM_TIME".equals(name)) {
						bo.setAlarmTime(value);
					} else if ("LON".equals(name)) {
						bo.setLon(StringUtils.toLong(value));
					} else if ("LAT".equals(name)) {
						bo.setLat(StringUtils.toLong(value));
					} else if ("ADDRESS".equals(name)) {
						bo.setAddress(value);
					} else if ("MESSAGE_KEYID".equals(name)) {
						bo.setMessageId(value);
					} else if ("USER_ID".equals(name)) {
						bo.setUserId(value);
					}
				}
			}
		} finally {
			cursor.close();
		}
		return bo;
	}

	/**
	 * 通过messageID删除消息
	 */
	public boolean deleteMessageById(String messageId) {
		if (StringUtils.isEmpty(messageId)) {
			return false;
		}
		return sqliteManage.excuteSql("DELETE FROM MESSAGE_VEHICLE_ABNORMAL_ALARM WHERE MESSAGE_KEYID = ?", new Object[] { messageId });
	}
}
