/*
 * Plain bean for one diagnosis report. It does not extend JsonBaseResponse, so it has no error
 * code of its own. The two times are longs, while the mileage, maintenance, score and status
 * values are strings.
 */
package com.qualatra.ora.model.diagnose;

public class DiagnosisReportBean {
    /**
     * collectTime and createTime are raw longs, and this class does not fix their unit.
     */
    private long collectTime;
    private long createTime;
    private String keyid;
    private String maintainNext;
    private String mileageNext;
    private String mileageOlder;
    /**
     * score is a String, so comparing reports by it compares text: "9" sorts after "10" unless it
     * is parsed to a number first.
     */
    private String score;
    private String status;
    private String vin;

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getMaintainNext() {
        return maintainNext;
    }

    public void setMaintainNext(String maintainNext) {
        this.maintainNext = maintainNext;
    }

    public String getMileageNext() {
        return mileageNext;
    }

    public void setMileageNext(String mileageNext) {
        this.mileageNext = mileageNext;
    }

    public String getMileageOlder() {
        return mileageOlder;
    }

    public void setMileageOlder(String mileageOlder) {
        this.mileageOlder = mileageOlder;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
