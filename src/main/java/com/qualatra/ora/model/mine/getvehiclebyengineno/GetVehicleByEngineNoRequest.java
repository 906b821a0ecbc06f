/*
 * Request holding engineNo, phone and vin as strings, each set and read through a plain getter and
 * setter.
 */
package com.qualatra.ora.model.mine.getvehiclebyengineno;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetVehicleByEngineNoRequest extends JsonBaseRequest {
    /**
     * All three fields start null, and no setter trims, checks or converts its argument.
     */
    private String engineNo;
    private String phone;
    private String vin;

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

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
