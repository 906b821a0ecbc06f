/*
 * Request parameters for ID-number verification. It adds the ID number and the VIN to the fields
 * inherited from JsonBaseRequest, and each has a plain getter and setter with no checks.
 */
package com.qualatra.ora.model.securitypwdidverification;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SecurityPwdIdVerificationRequest extends JsonBaseRequest {
    /**
     * 证件号
     */
    private String idNo;
    /**
     * 车辆VIN
     */
    private String vin;

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
