/*
 * Carries the vin, security password and user type for SetScyPwdModel.setScyPwd, which passes the
 * request object to its URL builders; JsonBaseRequest supplies the common request base.
 */
package com.qualatra.ora.model.mine.setscypwd;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SetScyPwdRequest extends JsonBaseRequest {
	
	private String vin;
	private String scyPwd;
	private String userType;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getScyPwd() {
		return scyPwd;
	}

	public void setScyPwd(String scyPwd) {
		this.scyPwd = scyPwd;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
