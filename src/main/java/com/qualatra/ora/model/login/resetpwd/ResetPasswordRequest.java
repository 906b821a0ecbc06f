/*
 * Request holding an int dealType with account and pwd strings, each read and written through a
 * getter and setter.
 */
package com.qualatra.ora.model.login.resetpwd;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ResetPasswordRequest extends JsonBaseRequest {
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int dealType;
    private String account;
    private String pwd;

    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
