/*
 * Bean holding the parameters of one air-setting call, such as vin, scyPwd, signStr, temperature
 * and the air volume fields. SetAirSettingsModel passes it to initRequestUrl or
 * initHttpUrlConnection to produce the request URL.
 */
package com.qualatra.ora.model.haval.setairsettings;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SetAirSettingsRequest extends JsonBaseRequest {
    private String vin;
    private String scyPwd;
    /**
     * flag, temperature, runTime and engineControl are ints, so they default to 0 when never set,
     * and an unset value cannot be told apart from an explicit 0. The String fields default to
     * null.
     */
    private int flag;
    private String signStr;
    private int temperature;
    private int runTime;
    private int engineControl;
    private String temperatureLevel;
    private String airVolumeLevel;
    private String airVolumeMode;
    private String userType;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getScyPwd() {
        return scyPwd;
    }

    public void setScyPwd(String scyPwd) {
        this.scyPwd = scyPwd;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public int getEngineControl() {
        return engineControl;
    }

    public void setEngineControl(int engineControl) {
        this.engineControl = engineControl;
    }

    public String getTemperatureLevel() {
        return temperatureLevel;
    }

    public void setTemperatureLevel(String temperatureLevel) {
        this.temperatureLevel = temperatureLevel;
    }

    public String getAirVolumeLevel() {
        return airVolumeLevel;
    }

    public void setAirVolumeLevel(String airVolumeLevel) {
        this.airVolumeLevel = airVolumeLevel;
    }

    public String getAirVolumeMode() {
        return airVolumeMode;
    }

    public void setAirVolumeMode(String airVolumeMode) {
        this.airVolumeMode = airVolumeMode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
