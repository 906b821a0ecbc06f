/*
 * Request holding five strings, account, pwd, appVersion, model and osVersion, each with a getter
 * and setter that pass values through unchanged.
 */
package com.qualatra.ora.model.login.login;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class LoginRequest extends JsonBaseRequest {
    /**
     * All five fields start null. No setter rejects empty or null input, so any such value is kept
     * exactly as given.
     */
    private String account;
    private String appVersion;
    private String model;
    private String osVersion;
    private String pwd;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
