/*
 * Row object for an electronic-fence alarm that also builds the text shown for it.
 * getMessageContent picks the enter or leave wording from alarmType, then asks getVehicleNum for a
 * label, which is the stored vehicle's plate when VehicleMgr finds one for the user and VIN and
 * otherwise a short form of the VIN.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.R;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;

/**
 * MESSAGE_VEHICLE_ELECFENCE_ALARM 电子围栏告警消息表的一行
 */
public class ElecfenceAlarmBo {

	/**
	 * getMessageContent treats only 0 as entering; every other value, not just 1, gets the leaving
	 * wording.
	 */
	private int alarmType;// 0:驶入围栏 1:驶出围栏
	private long alarmTime;
	private String elecfenceId;
	private String elecfenceName;
	private int radius;
	private double elecfenceLon;
	private double elecfenceLat;
	private double lon;// 告警时车辆经度
	private double lat;
	private String address;
	private String messageKeyId;
	private String userId;

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public long getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(long alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getElecfenceId() {
		return elecfenceId;
	}

	public void setElecfenceId(String elecfenceId) {
		this.elecfenceId = elecfenceId;
	}

	public String getElecfenceName() {
		return elecfenceName;
	}

	public void setElecfenceName(String elecfenceName) {
		this.elecfenceName = elecfenceName;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public double getElecfenceLon() {
		return elecfenceLon;
	}

	public void setElecfenceLon(double elecfenceLon) {
		this.elecfenceLon = elecfenceLon;
	}

	public double getElecfenceLat() {
		return elecfenceLat;
	}

	public void setElecfenceLat(double elecfenceLat) {
		this.elecfenceLat = elecfenceLat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMessageKeyId() {
		return messageKeyId;
	}

	public void setMessageKeyId(String messageKeyId) {
		this.messageKeyId = messageKeyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 消息内容，例如"您的爱车*1234驶入围栏公司"
	 */
	public String getMessageContent(Context context, String userId, String vin) {
		// The action text comes from string resources, while the surrounding words are fixed in
		// code.
		String action = context.getString(alarmType == 0 ? R.string.ealarm_activity_into : R.string.ealarm_activity_out);
		// A null fence name adds nothing instead of the word "null"; the VIN and user come from
		// the arguments, not from this object's userId field.
		return "您的爱车" + getVehicleNum(context, userId, vin) + action + (elecfenceName == null ? "" : elecfenceName);
	}

	/**
	 * 消息中显示的车辆：有该车时为车牌号，否则为VIN后4位
	 */
	private static String getVehicleNum(Context context, String userId, String vin) {
		// A new VehicleMgr is made on each call, so every message built does its own vehicle
		// lookup.
		VehicleBo vehicle = new VehicleMgr(context).getVehicle(userId, vin);
		if (vehicle != null) {
			return vehicle.getCurVehicleNum();
		}
		// Only a VIN longer than 7 characters is shortened: a 17-character VIN ending in 3456
		// becomes "*3456".
		if (vin != null && vin.length() > 7) {
			return "*" + vin.substring(vin.length() - 4);
		}
		// A VIN of 7 characters or fewer is shown whole, and a null VIN as an empty label.
		return vin == null ? "" : vin;
	}

}
