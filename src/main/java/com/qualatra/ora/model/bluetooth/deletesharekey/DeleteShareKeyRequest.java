/*
 * Request body extending JsonBaseRequest that carries a single share id, which stays null until
 * set.
 */
package com.qualatra.ora.model.bluetooth.deletesharekey;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class DeleteShareKeyRequest extends JsonBaseRequest {
    private String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
}
