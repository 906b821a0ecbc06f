/*
 * A dashboard response on JsonSSOBaseResponse that keeps its entries under list rather than data.
 */
package com.qualatra.ora.model.wuyouaide.dashboard;

import com.qualatra.ora.bean.wuyouaide.SSODashBoardBean;
import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

import java.util.List;

public class SSODashBoardResponse extends JsonSSOBaseResponse {
    private List<SSODashBoardBean> list;

    /**
     * Has no field of its own; it returns the inherited getErrorCode value under a second name,
     * and unlike the vehicle-type variant there is no getErrmsg.
     */
    public int getErrcode() {
        return getErrorCode();
    }

    public List<SSODashBoardBean> getList() {
        return list;
    }

    public void setList(List<SSODashBoardBean> list) {
        this.list = list;
    }
}
