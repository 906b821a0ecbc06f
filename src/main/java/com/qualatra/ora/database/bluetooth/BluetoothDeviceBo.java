/*
 * Holds one bound Bluetooth device: its address, display name and a user remark, read and written
 * through plain accessors.
 */
package com.qualatra.ora.database.bluetooth;

import java.io.Serializable;

/**
 * BLUETOOTH_DEVICE 已绑定蓝牙设备表的一行
 */
public class BluetoothDeviceBo implements Serializable {

	/**
	 * Stored as given, with no format check or case normalisation, so two spellings of one address
	 * count as different strings.
	 */
	private String deviceAddress;// MAC地址
	private String deviceName;
	private String deviceRemarks;// 备注

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceRemarks() {
		return deviceRemarks;
	}

	public void setDeviceRemarks(String deviceRemarks) {
		this.deviceRemarks = deviceRemarks;
	}

}
