/*
 * Unbind request bean; only appId is read, and it is sent as a query parameter.
 */
package com.qualatra.ora.model.otherlogin.unbindotheraccount;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class UnBindOtherAccountRequest extends JsonBaseRequest {


    String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
