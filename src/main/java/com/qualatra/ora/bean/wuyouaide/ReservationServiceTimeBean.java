/*
 * Describes one bookable time slot of a date: its time label, two slot counts and a discount, all
 * kept as strings.
 */
package com.qualatra.ora.bean.wuyouaide;

/**
 * 可预约时段
 */
public class ReservationServiceTimeBean {

    private String time;
    /**
     * Comparing lastNumber with number needs both parsed first, because as strings "10" sorts
     * before "9".
     */
    private String number;// 可预约数
    private String lastNumber;// 剩余数
    private String discount;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLastNumber() {
        return lastNumber;
    }

    public void setLastNumber(String lastNumber) {
        this.lastNumber = lastNumber;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

}
