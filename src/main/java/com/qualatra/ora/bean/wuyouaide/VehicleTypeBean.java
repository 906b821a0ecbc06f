/*
 * Wraps one car type name; it has the same shape as SSOVehicleTypeBean but is a distinct type, so
 * the two cannot be swapped in typed code.
 */
package com.qualatra.ora.bean.wuyouaide;

import java.io.Serializable;

/**
 * 车型
 */
public class VehicleTypeBean implements Serializable {

    private String carTypeName;

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

}
