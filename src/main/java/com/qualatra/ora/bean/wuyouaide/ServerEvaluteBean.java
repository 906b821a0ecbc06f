/*
 * Holds one evaluation of a service station: who rated it, the service and vehicle type, when it
 * was given, the text, the score and an icon id; all fields are strings with plain accessors.
 */
package com.qualatra.ora.bean.wuyouaide;

/**
 * 服务站评价
 */
public class ServerEvaluteBean {

    private String phone;
    private String serviceType;
    private String vtype;
    private String evaluateTime;
    private String evaluateContent;
    /**
     * The score is text, so numeric use such as averaging needs parsing, and a blank or
     * non-numeric value is stored unchanged.
     */
    private String evaluateScore;
    /**
     * iconId is stored as given; nothing here maps it to a resource.
     */
    private String iconId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(String evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

}
