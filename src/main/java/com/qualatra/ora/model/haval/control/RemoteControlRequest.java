/*
 * Carries the fields of a remote-control call on top of the JsonBaseRequest base: the vehicle's
 * vin, a command code, an operation password, a flag, a signature and a user type.
 * RemoteControlModel turns an instance into the request URL.
 */
package com.qualatra.ora.model.haval.control;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

/**
 * 遥控控制
 */

public class RemoteControlRequest extends JsonBaseRequest {
    private String vin;
    /**
     * Held as a String, while the constants in ControlCmdCode are ints, so a code taken from there
     * must be converted before it is set.
     */
    private String cmdCode;
	/**
	 * 操作密码
	 */
    private String scyPwd;
    /**
     * A primitive int, so it is 0 until setFlag is called.
     */
    private int flag;
	/**
	 * 签名
	 */
    private String signStr;
    private String userType;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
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
