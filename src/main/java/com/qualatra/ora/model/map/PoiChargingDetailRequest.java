/*
 * Request that adds one string pid to JsonBaseRequest; it stays null until setPid runs.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class PoiChargingDetailRequest extends JsonBaseRequest {
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
