/*
 * Request fields for sending charge settings on top of JsonBaseRequest: VIN, user type, password,
 * a flag, a sign string and a BatterySettingsBean, each with a plain getter and setter.
 */
package com.qualatra.ora.model.haval.chargesetting;

import com.qualatra.ora.bean.BatterySettingsBean;
import com.qualatra.ora.model.base.http.JsonBaseRequest;

/**
 * 充电设置
 *
 */

public class ChargingSettingsRequest extends JsonBaseRequest {
    private String vin;         //用户VIN码
    private String userType;    //用户类型
    private String scyPwd;      //用户密码
    /**
     * Unconstrained int that stays 0 until setFlag is called.
     */
    private int flag;
    private String signStr;     //sign值
    /**
     * Held by reference; setChargeSetting stores the given object itself, so later changes to it
     * show through getChargeSetting.
     */
    private BatterySettingsBean chargeSetting;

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

    public BatterySettingsBean getChargeSetting() {
        return chargeSetting;
    }

    public void setChargeSetting(BatterySettingsBean chargeSetting) {
        this.chargeSetting = chargeSetting;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
