/*
 * Holds the query for one maintenance record detail, as a JsonBaseRequest subclass with plain
 * accessors and no validation.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class MaintainRecordDetailRequest extends JsonBaseRequest {
	private String vin;	//车架号
	private String wtsNo;	//工单号
	private String fc;
	private String siteCode;	//门店编码
	/**
	 * The page number and page size are Strings, so this class does no range or zero check on
	 * them.
	 */
	private String pageNum;	//第几页
	private String pageSize;	//一页多少条

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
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

	public String getSiteCode() {
		return siteCode;
	}

	public void setSiteCode(String siteCode) {
		this.siteCode = siteCode;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
