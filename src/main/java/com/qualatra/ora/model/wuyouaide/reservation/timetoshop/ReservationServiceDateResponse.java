/*
 * Reply of ret and msg strings plus a data list of ReservationServiceDateBean. setData keeps the
 * caller's list rather than a copy, and getData returns null until it is set.
 */
package com.qualatra.ora.model.wuyouaide.reservation.timetoshop;

import com.qualatra.ora.bean.wuyouaide.ReservationServiceDateBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class ReservationServiceDateResponse extends JsonBaseResponse {
    private List<ReservationServiceDateBean> data;
    private String msg;
    private String ret;

    public List<ReservationServiceDateBean> getData() {
        return data;
    }

    public void setData(List<ReservationServiceDateBean> data) {
        this.data = data;
    }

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
