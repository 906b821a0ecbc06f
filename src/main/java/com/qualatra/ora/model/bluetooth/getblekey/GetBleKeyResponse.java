/*
 * Reply model extending JsonBaseResponse: success is read from the inherited error code, which is
 * 0 on success. The eight string fields hold blekey, enkeyString, expireTime, licenseNumber,
 * ownerModel, shareId, validTime and vin. Every value stays a string, so any date or number
 * parsing happens in the caller.
 */
package com.qualatra.ora.model.bluetooth.getblekey;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetBleKeyResponse extends JsonBaseResponse {
    private String blekey;
    private String enkeyString;
    /**
     * expireTime and validTime are free-form strings, and no format or ordering between them is
     * enforced here. The same eight fields appear in SetBlkModelResponse, so code that copies one
     * into the other must keep both in step.
     */
    private String expireTime;
    private String licenseNumber;
    private String ownerModel;
    private String shareId;
    private String validTime;
    private String vin;

    public String getBlekey() {
        return blekey;
    }

    public void setBlekey(String blekey) {
        this.blekey = blekey;
    }

    public String getEnkeyString() {
        return enkeyString;
    }

    public void setEnkeyString(String enkeyString) {
        this.enkeyString = enkeyString;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getOwnerModel() {
        return ownerModel;
    }

    public void setOwnerModel(String ownerModel) {
        this.ownerModel = ownerModel;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
