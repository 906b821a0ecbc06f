/*
 * Holds the charge settings: a mode code, SoC limit, charging current, one use-time value per
 * weekday, the discount window and a charging status. Every field is a String, so numeric codes
 * and encoded times arrive as text and callers parse them; the class only stores and returns them.
 * It is Serializable and is nested in TSPVehicleStatusBean as the charge settings.
 */
package com.qualatra.ora.bean;

import java.io.Serializable;

public class BatterySettingsBean implements Serializable {
    /**
     * Only a string here; nothing in this class limits it to the codes 0 to 8 listed.
     */
    private String mode; // 充电模式，0代表快速模式，1代表预约模式，2代表慢速模式，3代表平常模式，4代表舒缓模式，5表示按当地电费多时段模式，6表示按当地电费单时段模式，7表示按车主设定的多时段 8表示按车主设定的单时段
    private String socLimit; // 充电限制
    private String current; // OBC充电电流设置
    private String mondayUseTime; // 周一使用时间 三个字节（1，2，3字节），返回一个整数，不足三个字节按最高位补零
                                  // (00 00 00)。第一个字节表示开始时间，0(00)代表不启用开始时间，1-24表示开始时间
                                  // 小时数值。第二个字节表示分钟。第二个分钟表示结束时间。1-24 表示结束时间小时 数值。第四个字节表示分钟。
    private String tuesdayUseTime; // 周二使用时间
    /**
     * tuesdayUseTime above, this field and the remaining weekday fields share the encoding
     * described for mondayUseTime, and no field checks it.
     */
    private String wednesdayUseTime; // 周三使用时间
    /**
     * The field and its accessors keep this spelling, as in getThurdayUseTime and
     * setThurdayUseTime.
     */
    private String thurdayUseTime; // 周四使用时间
    private String fridayUseTime; // 周五使用时间
    private String saturdayUseTime; // 周六使用时间
    private String sundayUseTime; // 周日使用时间
    /**
     * Start and end of the window are separate strings, with no check that they form a valid pair.
     */
    private String discountStartTime; // 平常模式，舒缓模式下充电的低谷时间的开始时间。14代表0点00分00秒
    private String discountEndTime; // 平常模式，舒缓模式下充电的低谷时间的结束时间
    /**
     * A String code, separate from the int chgSts in BattStsBean, so the two statuses are compared
     * in different types.
     */
    private String chargingStatus; //录单0，1充电，2充电即将完成

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSocLimit() {
        return socLimit;
    }

    public void setSocLimit(String socLimit) {
        this.socLimit = socLimit;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getMondayUseTime() {
        return mondayUseTime;
    }

    public void setMondayUseTime(String mondayUseTime) {
        this.mondayUseTime = mondayUseTime;
    }

    public String getTuesdayUseTime() {
        return tuesdayUseTime;
    }

    public void setTuesdayUseTime(String tuesdayUseTime) {
        this.tuesdayUseTime = tuesdayUseTime;
    }

    public String getWednesdayUseTime() {
        return wednesdayUseTime;
    }

    public void setWednesdayUseTime(String wednesdayUseTime) {
        this.wednesdayUseTime = wednesdayUseTime;
    }

    public String getThurdayUseTime() {
        return thurdayUseTime;
    }

    public void setThurdayUseTime(String thurdayUseTime) {
        this.thurdayUseTime = thurdayUseTime;
    }

    public String getFridayUseTime() {
        return fridayUseTime;
    }

    public void setFridayUseTime(String fridayUseTime) {
        this.fridayUseTime = fridayUseTime;
    }

    public String getSaturdayUseTime() {
        return saturdayUseTime;
    }

    public void setSaturdayUseTime(String saturdayUseTime) {
        this.saturdayUseTime = saturdayUseTime;
    }

    public String getSundayUseTime() {
        return sundayUseTime;
    }

    public void setSundayUseTime(String sundayUseTime) {
        this.sundayUseTime = sundayUseTime;
    }

    public String getDiscountStartTime() {
        return discountStartTime;
    }

    public void setDiscountStartTime(String discountStartTime) {
        this.discountStartTime = discountStartTime;
    }

    public String getDiscountEndTime() {
        return discountEndTime;
    }

    public void setDiscountEndTime(String discountEndTime) {
        this.discountEndTime = discountEndTime;
    }

    public String getChargingStatus() {
        return chargingStatus;
    }

    public void setChargingStatus(String chargingStatus) {
        this.chargingStatus = chargingStatus;
    }
}
