/*
 * Holds one user's settings for one vehicle as plain fields with accessors and no logic. Values
 * are stored exactly as given, with no parsing or validation. The appointment times for the air
 * conditioning are kept together in one string, comma-separated according to the field's own
 * comment. Every field except fpControl is a String that stays null until set.
 */
package com.qualatra.ora.database.vehicle;

/**
 * 用户车辆设置信息.
 */
public class VehicleSettingBo {

	/**
	 * userId and vin identify which user and vehicle these settings describe. Nothing here checks
	 * that either one is set.
	 */
	private String userId;
	private String vin;
	/**
	 * 防盗是否为开启状态
	 */
	private boolean fpControl;
	/**
	 * 当前车辆预约空调的时间。记录以逗号分隔
	 */
	private String airApptTimeSetting;

	/**
	 * 当前车辆预约空调的温度
	 */
	private String airApptTempSetting;

	/**
	 * 当前点火预约启动的时间
	 */
	private String engineApptTimeSetting;

	/**
	 * 远程罗盘密码有效期
	 */
	private String scyPwdVaildTime;

	/**
	 * 当前车辆内，是否还有需要提示的内容
	 */
	private String noMoreHintAir;
	/**
	 * Like noMoreHintAir, this is a raw String flag with no default and is null until set.
	 */
	private String noMoreHintEngine;
	private String noMoreHintChargeOpenAir;
	
	/**
	 * @return VIN
	 */
	public String getVin() {
		return vin;
	}
	
	public void setVin(String vin) {
		this.vin = vin;
	}
	
	/**
	 * @return user id
	 */
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * fpControl is a primitive boolean, so this returns false until setFpControl is called.
	 */
	public boolean isFpControl() {
		return fpControl;
	}

	public void setFpControl(boolean fpControl) {
		this.fpControl = fpControl;
	}

	public String getAirApptTimeSetting() {
		return airApptTimeSetting;
	}

	public void setAirApptTimeSetting(String airApptTimeSetting) {
		this.airApptTimeSetting = airApptTimeSetting;
	}

	public String getAirApptTempSetting() {
		return airApptTempSetting;
	}

	public void setAirApptTempSetting(String airApptTempSetting) {
		this.airApptTempSetting = airApptTempSetting;
	}

	public String getEngineApptTimeSetting() {
		return engineApptTimeSetting;
	}

	public void setEngineApptTimeSetting(String engineApptTimeSetting) {
		this.engineApptTimeSetting = engineApptTimeSetting;
	}

	public String getScyPwdVaildTime() {
		return scyPwdVaildTime;
	}

	public void setScyPwdVaildTime(String scyPwdVaildTime) {
		this.scyPwdVaildTime = scyPwdVaildTime;
	}

	public String getNoMoreHintAir() {
		return noMoreHintAir;
	}

	public void setNoMoreHintAir(String noMoreHintAir) {
		this.noMoreHintAir = noMoreHintAir;
	}

	public String getNoMoreHintEngine() {
		return noMoreHintEngine;
	}

	public void setNoMoreHintEngine(String noMoreHintEngine) {
		this.noMoreHintEngine = noMoreHintEngine;
	}

	public String getNoMoreHintChargeOpenAir() {
		return noMoreHintChargeOpenAir;
	}

	public void setNoMoreHintChargeOpenAir(String noMoreHintChargeOpenAir) {
		this.noMoreHintChargeOpenAir = noMoreHintChargeOpenAir;
	}
}
