/*
 * Holds four string parameters, fc, siteCode, vin and wtsNo, on top of the JsonBaseRequest base.
 * Each is read and written through a plain getter and setter with no checks, so any field left
 * unset stays null.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class DetectionReportRequest extends JsonBaseRequest {
    private String fc;
    private String siteCode;
    private String vin;
    private String wtsNo;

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
}
