/*
 * JSON request body built on JsonBaseRequest that adds a log content string and a phone number.
 * Both fields are set before sending.
 */
package com.qualatra.ora.model.applog;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class AppLogRequest extends JsonBaseRequest {
    private String content;
    private String phone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
