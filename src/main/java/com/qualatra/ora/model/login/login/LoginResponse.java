/*
 * Adds a tokenId field to everything inherited from GetLoginResponse and overrides nothing.
 */
package com.qualatra.ora.model.login.login;

import com.qualatra.ora.model.getlogin.GetLoginResponse;

/**
 * 登录返回：用户信息与车辆列表同GetLoginResponse，另带会话tokenId。
 */
public class LoginResponse extends GetLoginResponse {

    /**
     * Stays null unless setTokenId is called.
     */
    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
