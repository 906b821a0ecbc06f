/*
 * Holds a single type string for a vehicle-type query; it is null until set.
 */
package com.qualatra.ora.model.wuyouaide.VehicleType;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class VehicleTypeRequest extends JsonBaseRequest {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
