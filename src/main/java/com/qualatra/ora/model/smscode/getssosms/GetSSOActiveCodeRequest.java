/*
 * Has the same two fields as SecurityPwdGetActiveCodeRequest, an account String and an int
 * dealType that defaults to 0, with no checks on either.
 */
package com.qualatra.ora.model.smscode.getssosms;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetSSOActiveCodeRequest extends JsonBaseRequest {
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
