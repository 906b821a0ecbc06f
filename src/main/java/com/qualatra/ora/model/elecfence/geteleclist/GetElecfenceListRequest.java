/*
 * Request body extending JsonBaseRequest that carries only a VIN, which stays null until set.
 */
package com.qualatra.ora.model.elecfence.geteleclist;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetElecfenceListRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
