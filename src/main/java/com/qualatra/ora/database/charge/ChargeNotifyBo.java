/*
 * Holds one charging notification for a vehicle and user, and turns its type code into a
 * user-facing Chinese sentence that includes the vehicle's number looked up through VehicleMgr.
 * Instances are filled by ChargeNotifyTableMgr from the MESSAGE_CHARGING_INFO table, or by callers
 * before saving, through the plain getters and setters.
 */
package com.qualatra.ora.database.charge;

import android.content.Context;

import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;

public class ChargeNotifyBo {

	private String vin;
	private int type;
	private long time;
	private int faultType;

	private String messageId;
	private String userId;

	/**
	 * The vin parameter, not the vin field, selects the vehicle, so a caller must pass the stored
	 * vin explicitly; when no vehicle matches vin and uin, a fixed placeholder string is returned
	 * instead of a sentence.
	 */
	public String getMessageContent(Context context, String vin, String uin) {

		VehicleMgr vehicleMgr = new VehicleMgr(context);
		VehicleBo bo = vehicleMgr.getVehicle(vin, uin);
		if (bo == null) {
			return "MessageChargingNotifyBean";
		}
		if (type == 1) {
			return "您的爱车" + bo.getCurVehicleNum() + "，充电完成";
		} else if (type == 0) {
			return "您的爱车" + bo.getCurVehicleNum() + "，充电开始";
		}else if (type == 3) {
			return "您的爱车" + bo.getCurVehicleNum() + " 需立即插入充电枪，以确保出行时电量充足";
		}else if (type == 4) {
			return "您的爱车" + bo.getCurVehicleNum() + " 已按下车内\"立即充电\"按钮，请在2分钟内插入充电枪，以确保顺利充电。";
		}else if (type == 5) {
			return "您的爱车" + bo.getCurVehicleNum() + " 充电枪已经连接";
		}else if (type == 6) {
			return "您的爱车" + bo.getCurVehicleNum() + " 充电枪已经断开";
		}
		 else {
			// Every type not matched above, including 2 and negative codes, reports the charge as
			// interrupted; faultType never changes the text.
			return "您的爱车" + bo.getCurVehicleNum() + "，充电中断";
		}

	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getFaultType() {
		return faultType;
	}

	public void setFaultType(int faultType) {
		this.faultType = faultType;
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
	
	

}
