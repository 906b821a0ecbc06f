/*
 * Holds the vin, security and phoneNumber values of a bind request, with plain accessors.
 * bindVehicle passes it to initRequestUrl or initHttpUrlConnection.
 */
package com.qualatra.ora.model.bluetooth.bindblecar;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class BindBleCarRequest extends JsonBaseRequest {
    private String vin;
    private String security;
    private String phoneNumber;
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
