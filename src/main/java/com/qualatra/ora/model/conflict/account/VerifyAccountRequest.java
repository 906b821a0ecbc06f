/*
 * Request body extending JsonBaseRequest that sends an id number together with a phone number,
 * both plain strings set by the caller.
 */
package com.qualatra.ora.model.conflict.account;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class VerifyAccountRequest extends JsonBaseRequest {
    private String idNo;
    private String phone;

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
