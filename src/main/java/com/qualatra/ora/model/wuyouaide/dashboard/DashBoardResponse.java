/*
 * Returns a data list of SSODashBoardBean plus its own msg and ret Strings. These are separate
 * from any inherited JsonBaseResponse fields, and nothing here ties them together.
 */
package com.qualatra.ora.model.wuyouaide.dashboard;

import com.qualatra.ora.bean.wuyouaide.SSODashBoardBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class DashBoardResponse extends JsonBaseResponse {
    private List<SSODashBoardBean> data;
    private String msg;
    /**
     * Held as a String, so a numeric comparison needs a parse, and null when never set.
     */
    private String ret;

    public List<SSODashBoardBean> getData() {
        return data;
    }

    public void setData(List<SSODashBoardBean> data) {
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
