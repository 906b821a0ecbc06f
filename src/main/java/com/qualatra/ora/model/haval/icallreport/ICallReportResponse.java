/*
 * Data holder for one i-call report: rank, nickname, phone, call count and update time, all kept
 * as strings. These sit on top of the JsonBaseResponse error fields that the model fills on
 * failure.
 */
package com.qualatra.ora.model.haval.icallreport;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class ICallReportResponse extends JsonBaseResponse {
    private String rank;
    private String nickname;
    private String phone;
    private String callCount;
    private String updateTime;


    public String getRank() {
        return rank;
    }
    public String getNickname() {
        return nickname;
    }
    public String getPhone() {
        return phone;
    }
    public String getCallCount() {
        return callCount;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setCallCount(String callCount) {
        this.callCount = callCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    /**
     * Copies only the five report fields from another instance; error code, message and any other
     * JsonBaseResponse state keep their current values. Passing null throws NullPointerException
     * at the first field read.
     */
    public void setData(ICallReportResponse iCallReportResponse){
        this.rank =iCallReportResponse.rank;
        this.nickname =iCallReportResponse.nickname;
        this.phone =iCallReportResponse.phone;
        this.callCount =iCallReportResponse.callCount;
        this.updateTime =iCallReportResponse.updateTime;
    }
}
