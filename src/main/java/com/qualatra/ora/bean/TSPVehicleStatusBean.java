/*
 * Groups a vehicle's battery state, car status and charge settings with a last-update time,
 * passing them through plain getters and setters.
 */
package com.qualatra.ora.bean;

import java.io.Serializable;

public class TSPVehicleStatusBean implements Serializable {

    private long lastUpdate;

    /**
     * The three nested beans are null until set, and they are serialized along with this bean,
     * since each implements Serializable.
     */
    private BattStsBean battSts;

    private CarStatusBean carStatus;//车辆信息

    private BatterySettingsBean chargeSettings;//充电设置信息

    public CarStatusBean getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(CarStatusBean carStatus) {
        this.carStatus = carStatus;
    }

    public BatterySettingsBean getChargeSettings() {
        return chargeSettings;
    }

    public void setChargeSettings(BatterySettingsBean chargeSettings) {
        this.chargeSettings = chargeSettings;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public BattStsBean getBattSts() {
        return battSts;
    }

    public void setBattSts(BattStsBean battSts) {
        this.battSts = battSts;
    }
}
