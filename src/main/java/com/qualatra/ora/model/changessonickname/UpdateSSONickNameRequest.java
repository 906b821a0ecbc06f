/*
 * Request body extending JsonBaseRequest that pairs a new nickname with the account it applies to.
 * Both strings are set by the caller before sending.
 */
package com.qualatra.ora.model.changessonickname;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class UpdateSSONickNameRequest extends JsonBaseRequest {
    private String nickName;
    private String account;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
