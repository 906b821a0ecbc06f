/*
 * Request fields for fetching a Bluetooth key, held as strings and exposed through plain getters
 * and setters.
 */
package com.qualatra.ora.model.bluetooth.getblekey;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetBleKeyRequest extends JsonBaseRequest {
    private String vin;
    private String userPhoneMac;
    private String shareid;
    private String type;
    /**
     * Defaults to "0", so it is non-null even when the caller never calls setPushToOwner, unlike
     * the other fields, which start as null.
     */
    private String pushToOwner = "0";


    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUserPhoneMac() {
        return userPhoneMac;
    }

    public void setUserPhoneMac(String userPhoneMac) {
        this.userPhoneMac = userPhoneMac;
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

    public String getPushToOwner() {
        return pushToOwner;
    }

    public void setPushToOwner(String pushToOwner) {
        this.pushToOwner = pushToOwner;
    }
}
