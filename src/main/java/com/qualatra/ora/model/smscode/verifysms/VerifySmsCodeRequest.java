/*
 * Verifies an SMS code for an account. Unlike the SSO variant, type here is an int, so it defaults
 * to 0 and can never be null, and there is no flag field.
 */
package com.qualatra.ora.model.smscode.verifysms;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class VerifySmsCodeRequest extends JsonBaseRequest {
    private int type;
    private String account;
    private String smsCode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
