/*
 * Carries an account, a flag, an SMS code and a type, all as Strings and null until set. The field
 * set matches VerifySSOSmsCodeRequest, while VerifySmsCodeRequest takes type as an int and has no
 * flag.
 */
package com.qualatra.ora.model.securitypwdverifysms;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SecurityPwdVerifySmsCodeRequest extends JsonBaseRequest {
    private String account;
    private String flag;
    private String smsCode;
    private String type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
