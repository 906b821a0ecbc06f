/*
 * Returns a certificate string and an int last-update value. The request holds that value as a
 * String, so passing it back needs a conversion, for example String.valueOf(5) gives "5".
 */
package com.qualatra.ora.model.pubcert;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class UpdatePubCertResponse extends JsonBaseResponse {
    private String certStr;
    private int lastUpdate;

    public String getCertStr() {
        return certStr;
    }

    public void setCertStr(String certStr) {
        this.certStr = certStr;
    }

    public int getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(int lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
