/*
 * Plain holder for the result of a remote charge-setting command (result code and message,
 * transaction id, VIN and the battery settings bean); it has no logic, and none of the table
 * managers in this package insert or read it.
 */
package com.qualatra.ora.database.message;

import com.qualatra.ora.bean.BatterySettingsBean;

/**
 * 充电设置远控结果的推送（不入库）
 */
public class ChargeSettingBo {

	/**
	 * An unset code stays at the int default 0, which reads the same as success, so a sender must
	 * set a failure code explicitly.
	 */
	private int resultCode;// 0:成功
	private String resultMessage;
	private String transactionId;
	private String vin;
	private BatterySettingsBean batterySettingsBean;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public BatterySettingsBean getBatterySettingsBean() {
		return batterySettingsBean;
	}

	public void setBatterySettingsBean(BatterySettingsBean batterySettingsBean) {
		this.batterySettingsBean = batterySettingsBean;
	}

}
