/*
 * Reply made of only ret and msg strings, with no payload list; both stay null until their setters
 * run.
 */
package com.qualatra.ora.model.wuyouaide.reservation;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class ReservationServiceAppointResponse extends JsonBaseResponse {
    private String msg;
    private String ret;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
