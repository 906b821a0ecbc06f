/*
 * Request holding a vin string and a long lastUpdate, both plain fields with getter and setter
 * pairs.
 */
package com.qualatra.ora.model.haval.vehiclestatus;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetVehicleStatusRequest extends JsonBaseRequest {
    /**
     * Defaults to 0 when unset, and the setter accepts any long.
     */
    private long lastUpdate;
    private String vin;

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
