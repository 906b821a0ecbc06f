/*
 * Request with count, signed, sinceTime, type and vin, each a plain field behind a getter and
 * setter.
 */
package com.qualatra.ora.model.mine.carrecord;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class CarRecordRequest extends JsonBaseRequest {
    /**
     * count and signed are ints that read 0 when unset, and sinceTime is a long that also reads 0;
     * none is range-checked.
     */
    private int count;
    private int signed;
    private long sinceTime;
    /**
     * A String, so it is null rather than any default value when never set.
     */
    private String type;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
