/*
 * Request parameters for a verification code: the account and an integer deal type, carried on top
 * of the common JSON request fields.
 */
package com.qualatra.ora.model.smscode.getsms;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetActiveCodeRequest extends JsonBaseRequest{
	private String account; //帐号
	private int dealType;

	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public int getDealType() {
		return dealType;
	}
	public void setDealType(int dealType) {
		this.dealType = dealType;
	}
	
	
}
