/*
 * Carries a reply of ret and msg strings plus a data list of MaintenanceGuideBean. getData returns
 * the very list given to setData, or null if it was never set.
 */
package com.qualatra.ora.model.wuyouaide.maintenanceguide;

import com.qualatra.ora.bean.wuyouaide.MaintenanceGuideBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class MaintenanceGuideResponse extends JsonBaseResponse {
    private List<MaintenanceGuideBean> data;
    private String msg;
    private String ret;

    public List<MaintenanceGuideBean> getData() {
        return data;
    }

    public void setData(List<MaintenanceGuideBean> data) {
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
