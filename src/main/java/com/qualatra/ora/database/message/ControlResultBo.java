/*
 * Holds one vehicle control result and turns it into a sentence for the user. getMessageContent
 * finds a display plate through VehicleMgr and parses resultCode. It then picks a phrase from
 * getCmdCodeStr, getAlreadyCmdCodeStr or getCloseAirCmdCodeStr, all of which read the command
 * through getCmdIntCode. isSatisfy is the completeness check that ControlResultTableMgr runs
 * before inserting.
 */
package com.qualatra.ora.database.message;

import android.content.Context;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.database.vehicle.VehicleMgr;
import com.qualatra.ora.model.haval.control.ControlCmdCode;

/**
 * 绑定的车辆的控制结果BO
 * 
 */
public class ControlResultBo {
	/**
	 * All values are kept as strings, and their numeric meaning is recovered only by parsing in
	 * getMessageContent and getCmdIntCode.
	 */
	private String sendTime;
	private String cmdCode;
	private String resultCode;
	private String resultMsg;
	private String messageId;
	private String userId;

	@Override
	public String toString() {
		return "sendTime=" + this.sendTime + "\ncmdCode=" + this.cmdCode + "\n"
				+ "resultCode=" + this.resultCode + "\nresultMsg="
				+ this.resultMsg + "\nmessageId=" + this.messageId
				+ "\nuserId=" + this.userId + "\n\n";
	}

	/**
	 * 判断一个消息结果是否满足要求
	 * 
	 * @return
	 */
	public boolean isSatisfy() {
		// userId is not checked, so a result without a user still passes.
		if (null == sendTime) {
			return false;
		}
		if (null == cmdCode) {
			return false;
		}
		if (null == resultCode) {
			return false;
		}
		if (null == resultMsg) {
			return false;
		}
		if (null == messageId) {
			return false;
		}
		return true;
	}

	public String getMessageContent(Context context, String userId,
			String vehicleNum) {
		// A new VehicleMgr is created on each call.
		VehicleMgr vehicleDao = new VehicleMgr(context);
		VehicleBo vehicle = vehicleDao.getVehicle(userId, vehicleNum);
		if (null == vehicle) {
			// For an unknown vehicle, a plate longer than 7 characters is masked to "*" plus its
			// last 4 characters, so "ABCDEFGH12" becomes "*GH12", and shorter plates are shown as
			// given. For a known vehicle, getCurVehicleNum replaces the argument.
			if (vehicleNum.length() > 7) {
				String length = vehicleNum.substring(vehicleNum.length() - 4,
						vehicleNum.length());
				vehicleNum = "*" + length;
			}
		} else {
			vehicleNum = vehicle.getCurVehicleNum();
		}
		int code = 0;
		try {
			// A null or non-numeric resultCode leaves code at 0, which produces the success
			// sentence.
			code = Integer.parseInt(resultCode);
		} catch (NumberFormatException e) {
		}
		// The cases are tried in this order: 0 gives success; any non-empty resultMsg is appended
		// verbatim before codes 2 and 4 are checked; 2 gives the already-in-that-state phrase; 4
		// gives the close-air phrase; anything else gives failure. For example, resultCode "2"
		// with an empty resultMsg and the open-engine command yields prefix, plate and "引擎已开启".
		if (code == 0) {
			return ("您的爱车") + vehicleNum + getCmdCodeStr() + "成功";
		} else if (!StringUtils.isEmpty(resultMsg)) {
			return ("您的爱车") + vehicleNum + resultMsg;
		} else {
			if (code == 2) {
				return ("您的爱车") + vehicleNum + getAlreadyCmdCodeStr();
			}
			if (code == 4) {
				return ("您的爱车") + vehicleNum + getCloseAirCmdCodeStr();
			} else {
				return ("您的爱车") + vehicleNum + getCmdCodeStr() + "失败";
			}
		}

	}
	private String getCloseAirCmdCodeStr() {
		// Only the close-air command gets text here, so code 4 with any other command yields just
		// the prefix and plate.
		if(getCmdIntCode() == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR){
			return "关空调成功，熄火失败";
		}
		return "";
	}

	private int getCmdIntCode(){
		// A null or non-numeric cmdCode gives 0, which is then compared with the ControlCmdCode
		// constants like any other value.
		int code = 0;
		try {
			code = Integer.parseInt(cmdCode);
		} catch (NumberFormatException e) {
		}
		return code;
	}
	/**
	 * Phrase for a command whose target was already in that state; an unmatched command gives "".
	 */
	private String getAlreadyCmdCodeStr() {
		int cmdIntCode = getCmdIntCode();
		if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {// 引擎启动
			return "引擎已开启";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {// 引擎关闭
			return "引擎已关闭";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {// 空调启动
			return "空调已开启";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {// 空调关闭
			return "空调已关闭";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {// 闭锁
			return "已闭锁";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {// 解锁
			return "已解锁";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {// 鸣笛闪灯
			return "已鸣笛闪灯";
		} else {
			return "";
		}
	}
	/**
	 * Verb phrase that getMessageContent follows with 成功 or 失败. An unmatched command gives "", so
	 * the suffix comes straight after the plate.
	 */
	private String getCmdCodeStr() {
		int cmdIntCode = getCmdIntCode();
		if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_ENGINE) {// 引擎启动
			return "开引擎";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_ENGINE) {// 引擎关闭
			return "关引擎";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_OPEN_AIR) {// 空调启动
			return "开空调";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_CLOSE_AIR) {// 空调关闭
			return "关空调";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_SHUTTING) {// 闭锁
			return "闭锁";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_UNLOCKING) {// 解锁
			return "解锁";
		} else if (cmdIntCode == ControlCmdCode.VEHICLE_COMMAND_LIGHT) {// 鸣笛闪灯
			return "鸣笛闪灯";
		} else {
			return "";
		}
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getCmdCode() {
		return cmdCode;
	}

	public void setCmdCode(String cmdCode) {
		this.cmdCode = cmdCode;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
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
