/*
 * Request holding three strings, carStyle, carType and engineNo, beside its JsonBaseRequest base.
 * The setters accept any value, including null or empty, without checks, and fields never set stay
 * null.
 */
package com.qualatra.ora.model.wuyouaide.maintenanceguide;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class MaintenanceGuideRequest extends JsonBaseRequest {
    private String carStyle;
    private String carType;
    private String engineNo;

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
}
