/*
 * Request body extending JsonBaseRequest that identifies the vehicle by carStyle, carType,
 * engineNo and vin, and adds a mileage. All five are strings left null until set.
 */
package com.qualatra.ora.model.diagnose.correctmileagel;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class MaintainCorrectMileagelRequest extends JsonBaseRequest {
    private String carStyle;
    private String carType;
    private String engineNo;
    /**
     * The mileage is text, not a number, so the caller formats it and no range or sign is checked
     * here.
     */
    private String mileage;
    private String vin;

    public String getCarStyle() {
        return carStyle;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
