/*
 * Holds the avatar upload input, a base64 image string that uploadIcon sends as the avatar field,
 * plus a phone number.
 */
package com.qualatra.ora.model.ssoheadportrait;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SSOHeadPortraitRequest  extends JsonBaseRequest {

    private String base64Code;
    private String phone;

    public String getBase64Code() {
        return base64Code;
    }

    public void setBase64Code(String base64Code) {
        this.base64Code = base64Code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
