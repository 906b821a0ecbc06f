/*
 * Returns vehicle types as a data list of VehicleTypeBean plus its own msg and ret Strings. These
 * sit beside whatever JsonBaseResponse declares, and this class does not link them.
 */
package com.qualatra.ora.model.wuyouaide.VehicleType;

import com.qualatra.ora.bean.wuyouaide.VehicleTypeBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class VehicleTypeResponse extends JsonBaseResponse {
    private List<VehicleTypeBean> data;
    private String msg;
    /**
     * ret is a String rather than an int, so comparing it with a number needs a parse first.
     */
    private String ret;

    public List<VehicleTypeBean> getData() {
        return data;
    }

    public void setData(List<VehicleTypeBean> data) {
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
