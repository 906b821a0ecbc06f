/*
 * Saves fence-alarm rows and lets the shared base class fetch and delete them by message id for
 * the logged-in user. Numbers are bound as boxed values when saving and parsed back from the
 * cursor's strings in setColumn.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.UUIDGenerator;

/**
 * MESSAGE_VEHICLE_ELECFENCE_ALARM 电子围栏告警消息表操作，按当前登录用户（USER_ID）区分
 */
public class ElecfenceAlarmTableMgr extends MessageContentTableMgr<ElecfenceAlarmBo> {

	public ElecfenceAlarmTableMgr(Context context) {
		super(context, "MESSAGE_VEHICLE_ELECFENCE_ALARM");
	}

	/**
	 * 保存消息
	 */
	public boolean saveElecfenceAlarm(ElecfenceAlarmBo bo) {
		// The message key id and user id must be non-empty, as the base class selects and deletes
		// rows by both.
		if (bo == null || StringUtils.isEmpty(bo.getMessageKeyId()) || StringUtils.isEmpty(bo.getUserId())) {
			return false;
		}
		String sql = "INSERT INTO MESSAGE_VEHICLE_ELECFENCE_ALARM(KEYID,ALARM_TYPE,ALARM_TIME,ELECFENCE_ID,ELECFENCE_NAME,RADIUS,ELECFENCE_LON,ELECFENCE_LAT,LON,LAT,ADDRESS,MESSAGE_KEYID,USER_ID,DESCRIPTION) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		// Each save gets a fresh UUID as KEYID and an empty DESCRIPTION; the order of this array
		// must match the column list above, field by field.
		Object[] args = new Object[] { UUIDGenerator.getUUID(), bo.getAlarmType(), bo.getAlarmTime(), bo.getElecfenceId(), bo.getElecfenceName(), bo.getRadius(), bo.getElecfenceLon(), bo.getElecfenceLat(), bo.getLon(), bo.getLat(), bo.getAddress(), bo.getMessageKeyId(), bo.getUserId(), "" };
		return sqliteManage.excuteSql(sql, args);
	}

	@Override
	protected ElecfenceAlarmBo newBo() {
		return new ElecfenceAlarmBo();
	}

	@Override
	protected void setColumn(ElecfenceAlarmBo bo, String name, String value) {
		// Every column arrives as a string; numeric ones are converted with the StringUtils
		// helpers, and columns with no branch, such as KEYID and DESCRIPTION, are skipped.
		if ("ALARM_TYPE".equals(name)) {
			bo.setAlarmType(StringUtils.toInt(value));
		} else if ("ALARM_TIME".equals(name)) {
			bo.setAlarmTime(StringUtils.toLong(value));
		} else if ("ELECFENCE_ID".equals(name)) {
			bo.setElecfenceId(value);
		} else if ("ELECFENCE_NAME".equals(name)) {
			bo.setElecfenceName(value);
		} else if ("RADIUS".equals(name)) {
			bo.setRadius(StringUtils.toInt(value));
		} else if ("ELECFENCE_LON".equals(name)) {
			bo.setElecfenceLon(StringUtils.toDouble(value));
		} else if ("ELECFENCE_LAT".equals(name)) {
			bo.setElecfenceLat(StringUtils.toDouble(value));
		} else if ("LON".equals(name)) {
			bo.setLon(StringUtils.toDouble(value));
		} else if ("LAT".equals(name)) {
			bo.setLat(StringUtils.toDouble(value));
		} else if ("ADDRESS".equals(name)) {
			bo.setAddress(value);
		} else if ("MESSAGE_KEYID".equals(name)) {
			bo.setMessageKeyId(value);
		} else if ("USER_ID".equals(name)) {
			bo.setUserId(value);
		}
	}
}
