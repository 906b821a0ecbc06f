/*
 * Returns a list of SSOVehicleTypeBean on top of JsonSSOBaseResponse.
 */
package com.qualatra.ora.model.wuyouaide.VehicleType;

import com.qualatra.ora.bean.wuyouaide.SSOVehicleTypeBean;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

import java.util.List;

public class SSOVehicleTypeResponse extends JsonSSOBaseResponse {
    private List<SSOVehicleTypeBean> list;

    /**
     * getErrcode and getErrmsg have no backing fields or setters. They return the inherited
     * getErrorCode and getErrorMsg values under second names, so they always match those values.
     */
    public int getErrcode() {
        return getErrorCode();
    }

    public String getErrmsg() {
        return getErrorMsg();
    }

    public List<SSOVehicleTypeBean> getList() {
        return list;
    }

    public void setList(List<SSOVehicleTypeBean> list) {
        this.list = list;
    }
}
