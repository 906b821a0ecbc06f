/*
 * Requests an activation code for an account. dealType is an int that reads as 0 when unset, and
 * no range is enforced here.
 */
package com.qualatra.ora.model.setsecuritypwd;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SecurityPwdGetActiveCodeRequest extends JsonBaseRequest {
    private String account;
    private int dealType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getDealType() {
        return dealType;
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }
}
