/*
 * Carries an account and a new nickname for a nickname update; the class does no checking, so null
 * or blank values are kept exactly as set.
 */
package com.qualatra.ora.model.mine.nickname;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class UpdateNickNameRequest extends JsonBaseRequest {
    private String account;
    private String nickName;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
