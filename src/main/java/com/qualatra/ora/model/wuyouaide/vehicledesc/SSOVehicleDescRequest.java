/*
 * Holds the car style and car type for a vehicle-description query; SSOVehicleDescModel puts only
 * the car type into its request URL.
 */
package com.qualatra.ora.model.wuyouaide.vehicledesc;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SSOVehicleDescRequest extends JsonBaseRequest {
    private String carStyle;
    private String carType;

    /**
     * Reads and writes the carStyle field.
     */
    public String getCatStyle() {
        return carStyle;
    }

    public void setCatStyle(String s) {
        carStyle = s;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String s) {
        carType = s;
    }
}
