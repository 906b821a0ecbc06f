/*
 * Holds only the VIN for a share-condition query; it stays null until setVin is called.
 */
package com.qualatra.ora.model.mine.sharemanager.sharecondition;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ShareConditionRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
