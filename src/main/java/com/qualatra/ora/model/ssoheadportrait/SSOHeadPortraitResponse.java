/*
 * Returns an object holding only an avatar string. The outer object is null when never set, so
 * reading the avatar needs a null check on getObject first.
 */
package com.qualatra.ora.model.ssoheadportrait;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class SSOHeadPortraitResponse extends JsonSSOBaseResponse {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
