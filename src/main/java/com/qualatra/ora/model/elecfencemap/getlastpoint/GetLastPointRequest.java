/*
 * Request body extending JsonBaseRequest that carries only the VIN, which stays null until set.
 */
package com.qualatra.ora.model.elecfencemap.getlastpoint;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetLastPointRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
