/*
 * Request holder with one string vin, layered on JsonBaseRequest; the field stays null until
 * setVin is called.
 */
package com.qualatra.ora.model.haval.getairsettings;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetAirSettingsRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
