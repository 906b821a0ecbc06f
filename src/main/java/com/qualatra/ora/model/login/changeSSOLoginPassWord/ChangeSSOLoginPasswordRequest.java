/*
 * Request carrying captcha, phone and pwd strings plus an int dealType, each behind a plain getter
 * and setter.
 */
package com.qualatra.ora.model.login.changeSSOLoginPassWord;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ChangeSSOLoginPasswordRequest extends JsonBaseRequest {
    private String captcha;
    /**
     * An int here that reads 0 when unset, whereas ChangePasswordRequest holds its dealType as a
     * String.
     */
    private int dealType;
    private String phone;
    private String pwd;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
