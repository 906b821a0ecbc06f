/*
 * Request body extending JsonBaseRequest that carries only a vehicle VIN, which stays null until
 * set.
 */
package com.qualatra.ora.model.bluetooth.setchangeflag;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SetChangeFlagRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
