/*
 * Holds one Bluetooth key row: vin, userId, bleKey, enkeyString, validTime and expireTime,
 * shareId, ownerModel and lastUpdateTime, all kept as strings with no conversion or checks.
 */
package com.qualatra.ora.database.bluetooth;

import java.io.Serializable;

/**
 * BLUETOOTH_KEY 蓝牙钥匙表的一行
 */
public class BlkBo implements Serializable {

	private String vin;
	private String userId;
	private String bleKey;
	/**
	 * The validity bounds are text, so checking whether a key is current means parsing both; this
	 * class does no comparison.
	 */
	private String validTime;
	private String expireTime;
	/**
	 * shareId also appears in VehicleRecordBo, under the same field name in both rows.
	 */
	private String shareId;
	private String enkeyString;
	private String ownerModel;
	private String lastUpdateTime;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBleKey() {
		return bleKey;
	}

	public void setBleKey(String bleKey) {
		this.bleKey = bleKey;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getEnkeyString() {
		return enkeyString;
	}

	public void setEnkeyString(String enkeyString) {
		this.enkeyString = enkeyString;
	}

	public String getOwnerModel() {
		return ownerModel;
	}

	public void setOwnerModel(String ownerModel) {
		this.ownerModel = ownerModel;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

}
