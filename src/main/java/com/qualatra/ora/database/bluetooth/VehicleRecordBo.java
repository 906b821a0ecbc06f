/*
 * Holds one use record of a Bluetooth key: who acted on which vehicle with which key, the
 * operation with its result and time, the service type, and the owner, share user and share id
 * involved.
 */
package com.qualatra.ora.database.bluetooth;

/**
 * VEHICLE_RECORD 蓝牙钥匙用车记录表的一行
 */
public class VehicleRecordBo {

	/**
	 * userId, ownerUserId and shareUserId are three separate fields; the class neither fills one
	 * from another nor checks that they agree.
	 */
	private String userId;
	private String vin;
	private String keyId;
	private String operate;
	private String operateResult;
	/**
	 * operateTime is text, so ordering records by time depends on a format that this class does
	 * not set.
	 */
	private String operateTime;
	private String serviceType;
	private String ownerUserId;
	private String shareUserId;
	private String shareId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getOperateResult() {
		return operateResult;
	}

	public void setOperateResult(String operateResult) {
		this.operateResult = operateResult;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getOwnerUserId() {
		return ownerUserId;
	}

	public void setOwnerUserId(String ownerUserId) {
		this.ownerUserId = ownerUserId;
	}

	public String getShareUserId() {
		return shareUserId;
	}

	public void setShareUserId(String shareUserId) {
		this.shareUserId = shareUserId;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

}
