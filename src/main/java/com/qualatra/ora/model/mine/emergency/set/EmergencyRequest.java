/*
 * Request holding a name and a phone string, each null until its setter is called and stored as
 * given.
 */
package com.qualatra.ora.model.mine.emergency.set;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class EmergencyRequest extends JsonBaseRequest {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
