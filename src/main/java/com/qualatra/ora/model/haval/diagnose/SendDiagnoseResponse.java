/*
 * Response holding the outcome of a check: a list of TSPDiagnoseItemsBean entries, a result, a
 * level, a score and a report id as strings, two long timestamps and the vin. Each field has a
 * plain getter and setter that stores or returns the value unchanged.
 */
package com.qualatra.ora.model.haval.diagnose;

import com.qualatra.ora.bean.TSPDiagnoseItemsBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

import java.util.List;

public class SendDiagnoseResponse extends JsonBaseResponse {
    /**
     * Null until set. The setter keeps the caller's list reference rather than copying it, so
     * later changes to that list show here.
     */
    private List<TSPDiagnoseItemsBean> checkItems;
    private String checkResult;
    /**
     * Both long times default to 0 when unset, and this class fixes no unit for them.
     */
    private long checkTime;
    private String level;
    private String reportId;
    private String score;
    private long sendTime;
    private String vin;

    public List<TSPDiagnoseItemsBean> getCheckItems() {
        return checkItems;
    }

    public void setCheckItems(List<TSPDiagnoseItemsBean> checkItems) {
        this.checkItems = checkItems;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
