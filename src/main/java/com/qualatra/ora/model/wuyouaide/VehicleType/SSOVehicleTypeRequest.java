/*
 * Query values for the vehicle-type list. SSOVehicleTypeModel puts getType() into the URL's type
 * parameter and takes the token from AppConfig instead of from this object.
 */
package com.qualatra.ora.model.wuyouaide.VehicleType;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SSOVehicleTypeRequest extends JsonBaseRequest {
    private String tyToken;//token
    private String type;

    public String getTyToken() {
        return tyToken;
    }

    public void setTyToken(String tyToken) {
        this.tyToken = tyToken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
