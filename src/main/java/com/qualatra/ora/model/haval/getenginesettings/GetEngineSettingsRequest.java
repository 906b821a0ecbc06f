/*
 * Request holder adding a single string vin to JsonBaseRequest; the field stays null until setVin
 * runs.
 */
package com.qualatra.ora.model.haval.getenginesettings;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetEngineSettingsRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
