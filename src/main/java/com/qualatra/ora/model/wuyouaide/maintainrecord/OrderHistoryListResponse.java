/*
 * Carries a reply of ret and msg strings plus a data list of OrderHistoryListBean. Fields start
 * null and the accessors only read or assign, so the caller must tell an empty list apart from an
 * absent one.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.bean.wuyouaide.OrderHistoryListBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class OrderHistoryListResponse extends JsonBaseResponse {
    private List<OrderHistoryListBean> data;
    private String msg;
    private String ret;

    public List<OrderHistoryListBean> getData() {
        return data;
    }

    public void setData(List<OrderHistoryListBean> data) {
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
