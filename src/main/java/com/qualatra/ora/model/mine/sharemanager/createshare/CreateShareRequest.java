/*
 * Carries the values for creating a share: a phone number, a VIN, a remark, and a start time and
 * stop time. The Strings start as null and the times start as 0, and the accessors store and
 * return them unchanged.
 */
package com.qualatra.ora.model.mine.sharemanager.createshare;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class CreateShareRequest extends JsonBaseRequest {
    private String phone;
    /**
     * Nothing here compares starttime with stoptime, so a stop time earlier than the start time is
     * kept exactly as given.
     */
    private long starttime;
    private String sharedRemark;
    private long stoptime;
    private String vin;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getSharedRemark() {
        return sharedRemark;
    }

    public void setSharedRemark(String sharedRemark) {
        this.sharedRemark = sharedRemark;
    }

    public long getStoptime() {
        return stoptime;
    }

    public void setStoptime(long stoptime) {
        this.stoptime = stoptime;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
