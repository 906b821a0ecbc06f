/*
 * Carries one entry of reservation history as plain string fields with getter and setter pairs;
 * nothing is parsed, validated or derived, so every value keeps the exact text it was set to.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 预约历史
 */
public class ReservationHistoryListBean implements Serializable {

    private String dealerCode;
    private String dealerName;
    /**
     * The appointment date and time are separate fields, as are submitDate and submitTime below,
     * so a full moment needs both halves joined by the caller.
     */
    private String appointDate;
    private String appointTime;
    private String submitDate;
    private String submitTime;
    /**
     * Mileage is kept as a string, so numeric sorting or arithmetic needs parsing first, and a
     * non-numeric value is stored as is.
     */
    private String mile;
    private String orderType;
    /**
     * discount is a String here, as in ReservationServiceTimeBean, and neither class converts it.
     */
    private String discount;
    private String statue;

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

}
