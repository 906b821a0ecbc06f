/*
 * Carries one reply: ret and msg strings, the text fields counselor, remark, suggest and techName,
 * and a list of DetectionReportBean rows. Every accessor only reads or assigns its field.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.bean.wuyouaide.DetectionReportBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class DetectionReportResponse extends JsonBaseResponse {
    private String counselor;
    /**
     * Null until setData runs. setData keeps the caller's list itself rather than a copy, so later
     * changes to that list show through getData.
     */
    private List<DetectionReportBean> data;
    private String msg;
    private String remark;
    /**
     * Held as a String, so checks against a result code compare text, not numbers.
     */
    private String ret;
    private String suggest;
    private String techName;

    public String getCounselor() {
        return counselor;
    }

    public void setCounselor(String counselor) {
        this.counselor = counselor;
    }

    public List<DetectionReportBean> getData() {
        return data;
    }

    public void setData(List<DetectionReportBean> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getTechName() {
        return techName;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }
}
