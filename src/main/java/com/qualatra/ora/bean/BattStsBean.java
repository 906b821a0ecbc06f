/*
 * Carries one snapshot of battery and charging state as plain fields with getters and setters,
 * with no checks or conversions. Coded states are split between int fields such as obcSts and
 * chgSts and String fields such as chrgnMode and connectMode, so callers must compare each in its
 * own type. It implements Serializable and can travel inside TSPVehicleStatusBean.
 */
package com.qualatra.ora.bean;

import java.io.Serializable;

public class BattStsBean implements Serializable {
    private int obcSts;//OBC运行状态（0：关闭状态；1：充电状态；2：放电状态；3：进入V2K交流输出模式；4：交流输出模式（I档）、5：（II档）；6：交流输出模式（III档）；7：交流输出模式（IV档）；8：交流输出模式（V档））
    /**
     * Held as text, so it must be parsed before any arithmetic, and it is null until set.
     */
    private String battSoc;//剩余电量百分比%
    /**
     * Like every int field here, it defaults to 0 when never set, and that can't be told apart
     * from a real code 0, such as obcSts 0 for the closed state.
     */
    private int socSts;
    private int chgTime;//BMS剩余充电时间
    private int chgSts;//BMS充电状态（0：待机模式；1：主动放电模式；2：正在充电；3:充电完成；4：断开充电连接；5：V2V加放电；6：车辆周边设备放电；7：用电设备放电；8：V2L低压放电完成；9：标定模式；10:放电完成；11：充电故障）
    /**
     * Stored as a long with no unit conversion in this class, and 0 until set.
     */
    private long finishTime;//预计充电完成时间; long
    /**
     * Defaults to 0, so a bean that never received this value reads as allowing charge settings to
     * be updated.
     */
    private int canUpdateChargeSetting;//0- 可充电， 1-充电状态，不允许更新预约充电设置
    private int stopOrRevert;//充电控制:(0: 主动停车 1: 取消预约2：预约3: 稍后预约4: 充电5: 开空调充电)
    private String hcuEVContnsDistance;//纯电连续续驶里程，（单位：km）
    /**
     * This and the other String flags below are compared as text, so "01" and "1" are different
     * values under equals.
     */
    private String chrgnMode;//0：常规充电模式 1：预约充电模式
    private String connectMode;//0：电池连接过程 1：电池连接完成
    private String bmsDCChrgConnect;//BMS直流允许充电, 2bit 0：不允许 1：允许
    private String bmsChrgsts;//OBC模式(01:需要V2L, 02: X,03: V2V ,04: 不用电模式 (填满交流充电模式))
    private String startTime;//开始充电时间


    public String getConnectMode() {
        return connectMode;
    }

    public void setConnectMode(String connectMode) {
        this.connectMode = connectMode;
    }

    public String getChrgnMode() {
        return chrgnMode;
    }

    public void setChrgnMode(String chrgnMode) {
        this.chrgnMode = chrgnMode;
    }

    public int getObcSts() {
        return obcSts;
    }

    public void setObcSts(int obcSts) {
        this.obcSts = obcSts;
    }

    public String getBattSoc() {
        return battSoc;
    }

    public void setBattSoc(String battSoc) {
        this.battSoc = battSoc;
    }

    public int getSocSts() {
        return socSts;
    }

    public void setSocSts(int socSts) {
        this.socSts = socSts;
    }

    public int getChgTime() {
        return chgTime;
    }

    public void setChgTime(int chgTime) {
        this.chgTime = chgTime;
    }

    public int getChgSts() {
        return chgSts;
    }

    public void setChgSts(int chgSts) {
        this.chgSts = chgSts;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getCanUpdateChargeSetting() {
        return canUpdateChargeSetting;
    }

    public void setCanUpdateChargeSetting(int canUpdateChargeSetting) {
        this.canUpdateChargeSetting = canUpdateChargeSetting;
    }

    public int getStopOrRevert() {
        return stopOrRevert;
    }

    public void setStopOrRevert(int stopOrRevert) {
        this.stopOrRevert = stopOrRevert;
    }

    public String getHcuEVContnsDistance() {
        return hcuEVContnsDistance;
    }

    public void setHcuEVContnsDistance(String hcuEVContnsDistance) {
        this.hcuEVContnsDistance = hcuEVContnsDistance;
    }


    public String getBmsDCChrgConnect() {
        return bmsDCChrgConnect;
    }

    public void setBmsDCChrgConnect(String bmsDCChrgConnect) {
        this.bmsDCChrgConnect = bmsDCChrgConnect;
    }

    public String getBmsChrgsts() {
        return bmsChrgsts;
    }

    public void setBmsChrgsts(String bmsChrgsts) {
        this.bmsChrgsts = bmsChrgsts;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
