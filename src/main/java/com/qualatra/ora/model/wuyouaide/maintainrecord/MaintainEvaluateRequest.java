/*
 * Carries the fields of one maintenance evaluation for MaintainEvaluateModel to send, as a
 * JsonBaseRequest subclass with plain getters and setters and no checks.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class MaintainEvaluateRequest extends JsonBaseRequest {
	private String phone;	//车主电话
	/**
	 * Kept as a String, so no numeric range is checked in this class; any text the caller sets is
	 * stored unchanged.
	 */
	private String evaluateScore;	//评价分数
	private String evaluateContent;	//评价内容
	private String serviceType;	//保养类别
	private String vtype;	//车型
	private String siteCode;	//门店编码
	private String wtsNo;	//单号
	private String fc;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEvaluateScore() {
		return evaluateScore;
	}

	public void setEvaluateScore(String evaluateScore) {
		this.evaluateScore = evaluateScore;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getVtype() {
		return vtype;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getWtsNo() {
		return wtsNo;
	}

	public void setWtsNo(String wtsNo) {
		this.wtsNo = wtsNo;
	}

	public String getFc() {
		return fc;
	}

	public void setFc(String fc) {
		this.fc = fc;
	}

}
