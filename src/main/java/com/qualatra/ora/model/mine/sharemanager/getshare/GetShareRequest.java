/*
 * Holds the parameters for listing shares: a count, a signed value, a since-time, a status, a user
 * id, a user type and a VIN. Every field is independent and unchecked, so any combination,
 * including an all-default one, can be built.
 */
package com.qualatra.ora.model.mine.sharemanager.getshare;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetShareRequest extends JsonBaseRequest {
    /**
     * count and signed are ints and sinceTime is a long, so all three read as 0 when unset; an
     * explicit 0 cannot be told apart from a value that was never set.
     */
    private int count;
    /**
     * An int rather than a boolean, so it can hold any integer, not only 0 or 1.
     */
    private int signed;
    private long sinceTime;
    private String status;
    private String userId;
    private String userType;
    private String vin;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public long getSinceTime() {
        return sinceTime;
    }

    public void setSinceTime(long sinceTime) {
        this.sinceTime = sinceTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
