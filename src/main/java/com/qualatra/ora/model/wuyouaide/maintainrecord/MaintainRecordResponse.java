/*
 * Carries a reply made of ret and msg strings and a data list of MaintainRecordBean. The list is
 * stored by reference, so a caller that changes it after setData changes what getData returns.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.bean.wuyouaide.MaintainRecordBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class MaintainRecordResponse extends JsonBaseResponse {
    private List<MaintainRecordBean> data;
    private String msg;
    private String ret;

    public List<MaintainRecordBean> getData() {
        return data;
    }

    public void setData(List<MaintainRecordBean> data) {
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
