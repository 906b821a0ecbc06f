/*
 * Request holding a licenseNumber and a vin, both strings that start null and are stored exactly
 * as set, with no format check.
 */
package com.qualatra.ora.model.mine.carnumber;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class UpdateCarNumberRequest extends JsonBaseRequest {
    private String licenseNumber;
    private String vin;

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
