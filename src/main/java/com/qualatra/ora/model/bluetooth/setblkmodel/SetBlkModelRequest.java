/*
 * Request body extending JsonBaseRequest with five string fields. isPassive and type are strings,
 * not booleans or enums, so nothing here limits the values they take.
 */
package com.qualatra.ora.model.bluetooth.setblkmodel;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SetBlkModelRequest extends JsonBaseRequest {
    private String isPassive;
    /**
     * The accessor here is getShareid, spelled differently from getShareId in the response
     * classes, so copying between them needs the explicit mapping.
     */
    private String shareid;
    private String type;
    private String userPhoneMac;
    private String vin;

    public String getIsPassive() {
        return isPassive;
    }

    public void setIsPassive(String isPassive) {
        this.isPassive = isPassive;
    }

    public String getShareid() {
        return shareid;
    }

    public void setShareid(String shareid) {
        this.shareid = shareid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserPhoneMac() {
        return userPhoneMac;
    }

    public void setUserPhoneMac(String userPhoneMac) {
        this.userPhoneMac = userPhoneMac;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
