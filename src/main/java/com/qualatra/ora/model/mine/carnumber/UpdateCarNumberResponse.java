/*
 * Response adding one String licenseNumber to JsonBaseResponse, the same field name
 * UpdateCarNumberRequest uses, with no check on its content.
 */
package com.qualatra.ora.model.mine.carnumber;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class UpdateCarNumberResponse extends JsonBaseResponse {
    private String licenseNumber;

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
}
