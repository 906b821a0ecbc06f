/*
 * Carries carStyle and carType strings for a dashboard query; both are null until set and are not
 * checked against each other.
 */
package com.qualatra.ora.model.wuyouaide.dashboard;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class DashBoardRequest extends JsonBaseRequest {
    private String carStyle;
    private String carType;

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
}
