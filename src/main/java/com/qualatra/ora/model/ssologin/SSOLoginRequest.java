/*
 * Carries an SSO login: an account, a code and a password, plus the app version, device model and
 * OS version. All six are Strings, null until set, and are stored without checks.
 */
package com.qualatra.ora.model.ssologin;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SSOLoginRequest extends JsonBaseRequest {
    private String account;
    /**
     * code and pwd are separate fields, and this class requires neither, so the caller decides
     * which of them to fill.
     */
    private String code;
    private String pwd;
    private String appVersion;
    private String model;
    private String osVersion;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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
}
