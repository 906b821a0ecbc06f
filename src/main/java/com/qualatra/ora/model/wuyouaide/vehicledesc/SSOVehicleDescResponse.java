/*
 * Reply type on the JsonSSOBaseResponse base holding a list of SSOVehicleDescBean. Its errcode and
 * errmsg accessors keep no fields of their own; they forward to the inherited errorCode and
 * errorMsg accessors.
 */
package com.qualatra.ora.model.wuyouaide.vehicledesc;

import com.qualatra.ora.bean.wuyouaide.SSOVehicleDescBean;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

import java.util.List;

public class SSOVehicleDescResponse extends JsonSSOBaseResponse {
    private List<SSOVehicleDescBean> list;

    public int getErrcode() {
        return getErrorCode();
    }

    public void setErrcode(int errcode) {
        setErrorCode(errcode);
    }

    public String getErrmsg() {
        return getErrorMsg();
    }

    public void setErrmsg(String errmsg) {
        setErrorMsg(errmsg);
    }

    public List<SSOVehicleDescBean> getList() {
        return list;
    }

    public void setList(List<SSOVehicleDescBean> list) {
        this.list = list;
    }
}
