/*
 * Response adding one String transactionId to JsonBaseResponse; it stays null until
 * setTransactionId is called, and nothing validates it.
 */
package com.qualatra.ora.model.haval.refreshvehicle;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class RefreshVehicleResponse extends JsonBaseResponse {
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
