/*
 * Request holder that adds only a string vin to the JsonBaseRequest fields; the vin is null by
 * default.
 */
package com.qualatra.ora.model.haval.refreshvehicle;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class RefreshVehicleRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
