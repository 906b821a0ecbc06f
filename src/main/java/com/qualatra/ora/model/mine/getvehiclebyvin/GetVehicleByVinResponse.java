/*
 * A response for a lookup by VIN that adds only a service-type string, null until set, to the
 * inherited response fields.
 */
package com.qualatra.ora.model.mine.getvehiclebyvin;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetVehicleByVinResponse extends JsonBaseResponse {
    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
