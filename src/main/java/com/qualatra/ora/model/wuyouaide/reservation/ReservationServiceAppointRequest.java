/*
 * Plain data holder for an appointment submission. It adds thirteen String fields to
 * JsonBaseRequest, each with a getter and a setter. Nothing is validated or converted, so any
 * field left unset stays null, and numeric-looking values such as mile or discount are kept as
 * text.
 */
package com.qualatra.ora.model.wuyouaide.reservation;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ReservationServiceAppointRequest extends JsonBaseRequest {
    private String dealerId;
    private String carSeries;
    /**
     * The field name is capitalised, so in setDate the lowercase parameter date does not shadow it
     * and the assignment needs no this qualifier.
     */
    private String Date;
    private String plateNumber;
    private String discount;
    private String telephone;
    private String frameNo;
    private String commitType;
    private String customerName;
    /**
     * Held as a String; nothing here checks that it is numeric.
     */
    private String mile;
    /**
     * Kept separate from Date; neither has a format enforced by this class.
     */
    private String time;
    private String condition;
    /**
     * Stored as given; no set of allowed values is checked here.
     */
    private String orderType;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        // Assigns the capitalised field directly; the parameter name differs from it only in case.
        Date = date;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getCommitType() {
        return commitType;
    }

    public void setCommitType(String commitType) {
        this.commitType = commitType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
