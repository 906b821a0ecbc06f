/*
 * Carries a reply of ret and msg strings plus a data list of ReservationHistoryListBean. The list
 * is kept by reference and is null until setData runs, so readers should check it before looping.
 */
package com.qualatra.ora.model.wuyouaide.reservation.history;

import com.qualatra.ora.bean.wuyouaide.ReservationHistoryListBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class ReservationHistoryListResponse extends JsonBaseResponse {
    private List<ReservationHistoryListBean> data;
    private String msg;
    private String ret;

    public List<ReservationHistoryListBean> getData() {
        return data;
    }

    public void setData(List<ReservationHistoryListBean> data) {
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
