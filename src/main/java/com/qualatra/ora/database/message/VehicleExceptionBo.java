/*
 * Row object for an abnormal-vehicle alarm that also builds its display text. getMessageContent
 * chooses the collision or vibration wording from alarmType and prefixes a vehicle label from
 * getVehicleNum, which is the plate of the vehicle that VehicleMgr finds for the user and VIN, or
 * otherwise a short form of the VIN.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;

/**
 * MESSAGE_VEHICLE_ABNORMAL_ALARM 车辆异动告警消息表的一行
 */
public class VehicleExceptionBo {

	/**
	 * A string code: only "2" counts as collision in getMessageContent, and any other value, null
	 * included, reads as vibration.
	 */
	private String alarmType;// 1:震动异动 2:碰撞异动
	private String alarmTime;
	private long lon;
	private long lat;
	private String address;
	private String messageId;
	private String userId;

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public long getLon() {
		return lon;
	}

	public void setLon(long lon) {
		this.lon = lon;
	}

	public long getLat() {
		return lat;
	}

	public void setLat(long lat) {
		this.lat = lat;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 消息内容，例如"您的爱车*1234发生震动异动"
	 */
	public String getMessageContent(Context context, String userId, String vin) {
		// "2".equals is used so a null alarmType gives the vibration text instead of throwing.
		String type = "2".equals(alarmType) ? "碰撞异动" : "震动异动";
		return "您的爱车" + getVehicleNum(context, userId, vin) + "发生" + type;
	}

	/**
	 * 消息中显示的车辆：有该车时为车牌号，否则为VIN后4位
	 */
	private static String getVehicleNum(Context context, String userId, String vin) {
		VehicleBo vehicle = new VehicleMgr(context).getVehicle(userId, vin);
		if (vehicle != null) {
			return vehicle.getCurVehicleNum();
		}
		// A VIN over 7 characters shows as "*" plus its last four, e.g. "*3456"; shorter ones are
		// shown whole, and null as empty.
		if (vin != null && vin.length() > 7) {
			return "*" + vin.substring(vin.length() - 4);
		}
		return vin == null ? "" : vin;
	}

}
