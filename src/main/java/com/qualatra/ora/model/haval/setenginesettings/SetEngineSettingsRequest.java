/*
 * Request bean for the engine-settings call, carrying vin, runTime, scyPwd, flag, signStr and
 * userType. SetEngineSettingsModel hands it to the base model's URL builders for either transport.
 */
package com.qualatra.ora.model.haval.setenginesettings;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SetEngineSettingsRequest extends JsonBaseRequest {
	
	private String vin;
	/**
	 * The int fields default to 0 when their setter is never called.
	 */
	private int runTime;
	private String scyPwd;
	private int flag;
	private String signStr;
	private String userType;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public int getRunTime() {
		return runTime;
	}

	public void setRunTime(int runTime) {
		this.runTime = runTime;
	}

	public String getScyPwd() {
		return scyPwd;
	}

	public void setScyPwd(String scyPwd) {
		this.scyPwd = scyPwd;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getSignStr() {
		return signStr;
	}

	public void setSignStr(String signStr) {
		this.signStr = signStr;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
	
}
