/*
 * Passes an SSOUserBean to receivers; despite the field name, it holds the SSO user bean rather
 * than a LoginResponse.
 */
package com.qualatra.ora.event.login;

import com.qualatra.ora.bean.SSO.SSOUserBean;

public class SSOLoginEvent {

    SSOUserBean loginResponse;

    public SSOUserBean getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(SSOUserBean loginResponse) {
        this.loginResponse = loginResponse;
    }
}
