/*
 * Bean holding the five values sent with the call made by AutScyPwdModel; it only stores and
 * returns them, with no checks.
 */
package com.qualatra.ora.model.mine.autscypwd;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class AutScyPwdRequest extends JsonBaseRequest {
    private String vin;
    private String scyPwd;
    /**
     * An unset flag stays 0 and unset strings stay null, since nothing here assigns defaults.
     */
    private int flag;
    private String signStr;
    private String userType;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getScyPwd() {
        return scyPwd;
    }

    public void setScyPwd(String scyPwd) {
        this.scyPwd = scyPwd;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
