/*
 * Holds the air-settings values returned by the server, alongside the header and error fields
 * inherited from JsonBaseResponse. fastjson fills it through these setters by matching JSON keys
 * to property names, so renaming a getter/setter pair changes which key is read. On the error path
 * none of these fields are set, so callers should check the error fields before trusting zeros or
 * nulls here.
 */
package com.qualatra.ora.model.haval.getairsettings;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetAirSettingsResponse extends JsonBaseResponse {
    /**
     * Declared as int, so a key missing from the data object reads as 0, which looks the same as a
     * real 0.
     */
    private int temp;

    private int runTime;

    private int engineControl;

    private int hasAppt;

    /**
     * Kept as the strings the server sent; no parsing or range checks are applied.
     */
    private String apptTime;

    private String surplusTime;

    private String temperatureLevel;

    private String airVolumeLevel;

    private String airVolumeMode;

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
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

	public int getHasAppt() {
		return hasAppt;
	}

	public void setHasAppt(int hasAppt) {
		this.hasAppt = hasAppt;
	}

	public String getApptTime() {
		return apptTime;
	}

	public void setApptTime(String apptTime) {
		this.apptTime = apptTime;
	}

	public String getSurplusTime() {
		return surplusTime;
	}

	public void setSurplusTime(String surplusTime) {
		this.surplusTime = surplusTime;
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

    
}
