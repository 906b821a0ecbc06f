/*
 * Passes a LoginResponse to event receivers; the response is null until setLoginResponse is
 * called, so receivers should check it.
 */
package com.qualatra.ora.event.login;

import com.qualatra.ora.model.login.login.LoginResponse;

public class LoginEvent {

    LoginResponse loginResponse;

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }
}
