/*
 * Holds the last-update value as a String for a certificate update; it is null until set.
 */
package com.qualatra.ora.model.pubcert;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class UpdatePubCertRequest extends JsonBaseRequest {
    private String lastUpdate;

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
