/*
 * Holds a phone number and a VIN for a lookup by VIN; both are null until set and the accessors
 * pass them through unchanged.
 */
package com.qualatra.ora.model.mine.getvehiclebyvin;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetVehicleByVinRequest extends JsonBaseRequest {
    private String phone;
    private String vin;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
