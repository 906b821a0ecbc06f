/*
 * Request holding content together with the appVersion, model and osVersion strings that
 * LoginRequest also carries, plus a phone string and an int os.
 */
package com.qualatra.ora.model.mine.feedback;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class FeedbackRequest extends JsonBaseRequest {
    private String appVersion;
    private String content;
    private String model;
    /**
     * os is an int while osVersion is a String. os reads 0 when unset, so it cannot be told apart
     * from a value of 0 that was set.
     */
    private int os;
    private String osVersion;
    private String phone;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
