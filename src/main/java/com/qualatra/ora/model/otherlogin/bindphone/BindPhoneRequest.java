/*
 * Carries the values for binding a phone number: an access token, an app id, the phone, a captcha
 * and a cVer string. All five are Strings, null until set, and none is checked here.
 */
package com.qualatra.ora.model.otherlogin.bindphone;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class BindPhoneRequest extends JsonBaseRequest {
    private String accessToken;
    private String appId;
    private String captcha;
    private String phone;
    private String cVer;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The getcVer and setcVer names keep the field's lowercase c after the prefix, so the
     * JavaBeans property name is cVer, matching the field.
     */
    public String getcVer() {
        return cVer;
    }

    public void setcVer(String cVer) {
        this.cVer = cVer;
    }
}
