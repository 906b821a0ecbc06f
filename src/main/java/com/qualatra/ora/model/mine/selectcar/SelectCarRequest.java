/*
 * Holds only the VIN that names the car to select; it stays null until setVin is called.
 */
package com.qualatra.ora.model.mine.selectcar;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SelectCarRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
