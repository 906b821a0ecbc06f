/*
 * Request holder adding a single string vin to JsonBaseRequest; the vin is null until setVin runs.
 */
package com.qualatra.ora.model.haval.wakeuptbox;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class WakeupTboxRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
