/*
 * Holds one row of the local USER table as a plain Serializable bean. UserTableMgr fills every
 * field from a cursor in queryUser, and saveUser writes them back. Two columns behave differently:
 * saveUser never writes ICON_READ, and it writes LON and LAT only when it first inserts the row.
 */
package com.qualatra.ora.database.user;

import java.io.Serializable;

/**
 * USER TSP用户表的一行（当前登录用户带SESSION_ID）
 */
public class UserBo implements Serializable {

	/**
	 * The key for every lookup and update in UserTableMgr. saveUser refuses a bean whose userId is
	 * null or empty, so no row is stored through it with an empty id.
	 */
	private String userId;
	private String account;// 登录账号（手机号）
	/**
	 * A null or empty value marks a logged-out row. getCurrentUser falls back to the first row
	 * whose SESSION_ID is neither, and updateAllUserSessionId blanks it on every row.
	 */
	private String sessionId;// TSP令牌
	private String nickName;
	private String name;
	private String cardNo;// 证件号
	private String emergencyName;// 紧急联系人
	private String emergencyPhone;
	private String iconId;// 头像ID
	/**
	 * Filled only from the ICON_READ column and never written by saveUser, so the stored flag
	 * survives a re-login and changes only through updateUserIconRead.
	 */
	private String iconRead;// 1:头像已读取
	private String idNoConflict;// 证件号冲突标识
	private String idNoConflictMsg;
	private String lastRqTime;// 登录返回的安全问题标识
	private String vehicleVin;// 当前车辆VIN
	/**
	 * Written together with lat only by the insert branch of saveUser and by updateUserPosition.
	 * The update branch of saveUser leaves both columns untouched, and an unset value is 0.0.
	 */
	private double lon;// 手机最近位置
	private double lat;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getEmergencyName() {
		return emergencyName;
	}

	public void setEmergencyName(String emergencyName) {
		this.emergencyName = emergencyName;
	}

	public String getEmergencyPhone() {
		return emergencyPhone;
	}

	public void setEmergencyPhone(String emergencyPhone) {
		this.emergencyPhone = emergencyPhone;
	}

	public String getIconId() {
		return iconId;
	}

	public void setIconId(String iconId) {
		this.iconId = iconId;
	}

	public String getIconRead() {
		return iconRead;
	}

	public void setIconRead(String iconRead) {
		this.iconRead = iconRead;
	}

	public String getIdNoConflict() {
		return idNoConflict;
	}

	public void setIdNoConflict(String idNoConflict) {
		this.idNoConflict = idNoConflict;
	}

	public String getIdNoConflictMsg() {
		return idNoConflictMsg;
	}

	public void setIdNoConflictMsg(String idNoConflictMsg) {
		this.idNoConflictMsg = idNoConflictMsg;
	}

	public String getLastRqTime() {
		return lastRqTime;
	}

	public void setLastRqTime(String lastRqTime) {
		this.lastRqTime = lastRqTime;
	}

	public String getVehicleVin() {
		return vehicleVin;
	}

	public void setVehicleVin(String vehicleVin) {
		this.vehicleVin = vehicleVin;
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

}
