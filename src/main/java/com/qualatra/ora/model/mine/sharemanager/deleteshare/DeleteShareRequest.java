/*
 * Names a share by keyid plus a type string for deletion; both are plain Strings, null until set,
 * and no values are restricted here.
 */
package com.qualatra.ora.model.mine.sharemanager.deleteshare;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class DeleteShareRequest extends JsonBaseRequest {
    private String keyid;
    private String type;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
