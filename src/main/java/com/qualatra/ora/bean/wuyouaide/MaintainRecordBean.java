/*
 * Serializable holder for one maintenance or repair record: the work-order number, the service
 * site's code and name, the service type, the mileage, the price and two status flags, all as
 * strings.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 维修保养记录
 */
public class MaintainRecordBean implements Serializable {

    private String wtsNo;// 委托书号
    private String fc;
    private String siteCode;
    private String siteName;
    private String createService;
    private String consumeType;
    private String mileage;
    private String price;
    /**
     * The flags are strings, so besides the documented "1" they can hold any other text or null.
     */
    private String evaluateStatus;// 1:已评价
    private String hasDetectionReport;// 1:有检测报告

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

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getCreateService() {
        return createService;
    }

    public void setCreateService(String createService) {
        this.createService = createService;
    }

    public String getConsumeType() {
        return consumeType;
    }

    public void setConsumeType(String consumeType) {
        this.consumeType = consumeType;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getHasDetectionReport() {
        return hasDetectionReport;
    }

    public void setHasDetectionReport(String hasDetectionReport) {
        this.hasDetectionReport = hasDetectionReport;
    }

}
