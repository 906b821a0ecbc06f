/*
 * Holds the content text and the time string for one list entry.
 */
package com.qualatra.ora.bean;

/**
 * 车况告警与诊断记录列表项
 */
public class EAlarmListAndDiagnoseListBean {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
