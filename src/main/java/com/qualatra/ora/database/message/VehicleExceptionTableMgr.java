/*
 * Saves abnormal-vehicle alarm rows and relies on the shared base class to fetch or delete one by
 * message id for the logged-in user. Longitude and latitude are bound as longs when saving and
 * parsed back with toLong in setColumn; the other fields pass through as strings.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;

/**
 * MESSAGE_VEHICLE_ABNORMAL_ALARM 车辆异动告警消息表操作，按当前登录用户（USER_ID）区分
 */
public class VehicleExceptionTableMgr extends MessageContentTableMgr<VehicleExceptionBo> {

	public VehicleExceptionTableMgr(Context context) {
		super(context, "MESSAGE_VEHICLE_ABNORMAL_ALARM");
	}

	/**
	 * 保存消息
	 */
	public boolean saveVehicleException(VehicleExceptionBo bo) {
		// Both keys used by the base lookup and delete must be present, or nothing is written.
		if (bo == null || StringUtils.isEmpty(bo.getMessageId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_VEHICLE_ABNORMAL_ALARM(KEYID,ALARM_TYPE,ALARM_TIME,LON,LAT,ADDRESS,MESSAGE_KEYID,USER_ID,SPEED,DIRECTION) VALUES (?,?,?,?,?,?,?,?,?,?)";
		// SPEED and DIRECTION have no field in the row object and are always written as empty
		// strings, and KEYID is a new UUID per save.
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getAlarmType(), bo.getAlarmTime(), bo.getLon(), bo.getLat(), bo.getAddress(), bo.getMessageId(), bo.getUserId(), "", "" };
		return sqliteManage.excuteSql(sql, args);
	}

	@Override
	protected VehicleExceptionBo newBo() {
		return new VehicleExceptionBo();
	}

	@Override
	protected void setColumn(VehicleExceptionBo bo, String name, String value) {
		if ("ALARM_TYPE".equals(name)) {
			bo.setAlarmType(value);
		} else if ("ALARM_TIME".equals(name)) {
			bo.setAlarmTime(value);
		} else if ("LON".equals(name)) {
			// Coordinates come back from the cursor as text and are parsed to long to match the
			// field type.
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
