/*
 * Request payload for bluetooth activation: a vehicle identification code, a check code and a
 * phone number. It inherits from JsonBaseRequest, whose shared header carries the function name
 * that ActivateBluetoothModel sets before sending.
 */
package com.qualatra.ora.model.bluetooth.activatekey;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ActivateBluetoothRequest extends JsonBaseRequest {
    // 车辆识别码
    private String vin;
    // 校验码
    private String security;
    // 手机号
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
