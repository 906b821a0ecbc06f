/*
 * Request holder that adds one string id to JsonBaseRequest; it stays null until setId is called.
 */
package com.qualatra.ora.model.generalize.click;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GeneralizeClickRequest extends JsonBaseRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
