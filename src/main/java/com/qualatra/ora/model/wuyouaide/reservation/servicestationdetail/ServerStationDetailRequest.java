/*
 * Request holding a code string, an evaluateTime string and two int fields, count and signed,
 * beside its JsonBaseRequest base.
 */
package com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ServerStationDetailRequest extends JsonBaseRequest {
    private String code;
    /**
     * An int, so it starts at 0 rather than null when never set.
     */
    private int count;
    private String evaluateTime;
    /**
     * Also an int that defaults to 0; the setter accepts any value as given.
     */
    private int signed;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }
}
