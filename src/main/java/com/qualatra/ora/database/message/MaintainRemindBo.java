/*
 * Row object for a maintenance reminder that also composes its display text. getMessageContent
 * uses the reminder's own description when present and otherwise a fixed sentence built from
 * maintainMileage; either way it starts with a vehicle label from getVehicleNum, which prefers the
 * plate of the vehicle VehicleMgr finds and falls back to a short VIN.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;

/**
 * MESSAGE_MAINTENANCE_ALERT 保养提醒消息表的一行
 */
public class MaintainRemindBo {

	private String maintainTime;
	private String maintainMileage;// 保养里程
	private String maintainItems;
	private String description;// 提醒说明
	private String messageId;
	private String mileage;
	private String userId;

	public String getMaintainTime() {
		return maintainTime;
	}

	public void setMaintainTime(String maintainTime) {
		this.maintainTime = maintainTime;
	}

	public String getMaintainMileage() {
		return maintainMileage;
	}

	public void setMaintainMileage(String maintainMileage) {
		this.maintainMileage = maintainMileage;
	}

	public String getMaintainItems() {
		return maintainItems;
	}

	public void setMaintainItems(String maintainItems) {
		this.maintainItems = maintainItems;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 消息内容：有提醒说明时显示说明，否则提示保养
	 */
	public String getMessageContent(Context context, String userId, String vin) {
		String vehicleNum = getVehicleNum(context, userId, vin);
		// An empty or null description falls through to the mileage sentence rather than printing
		// nothing.
		if (!StringUtils.isEmpty(description)) {
			return "您的爱车" + vehicleNum + description;
		}
		// With a label of *3456 and maintainMileage "5000", this yields
		// "您的爱车*3456已到保养里程5000km，请及时保养"; a null mileage is joined as the text "null".
		return "您的爱车" + vehicleNum + "已到保养里程" + maintainMileage + "km，请及时保养";
	}

	/**
	 * 消息中显示的车辆：有该车时为车牌号，否则为VIN后4位
	 */
	private static String getVehicleNum(Context context, String userId, String vin) {
		// The lookup uses the userId argument, not the field of the same name.
		VehicleBo vehicle = new VehicleMgr(context).getVehicle(userId, vin);
		if (vehicle != null) {
			return vehicle.getCurVehicleNum();
		}
		// A 17-character VIN ending in 3456 gives "*3456"; shorter VINs of up to 7 characters are
		// shown unchanged.
		if (vin != null && vin.length() > 7) {
			return "*" + vin.substring(vin.length() - 4);
		}
		return vin == null ? "" : vin;
	}

}
