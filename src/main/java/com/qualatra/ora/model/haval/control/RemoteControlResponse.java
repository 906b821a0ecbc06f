/*
 * Response carrying an int errorCount and a String transactionId beside JsonBaseResponse, the same
 * pair ChargingSettingResponse holds.
 */
package com.qualatra.ora.model.haval.control;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class RemoteControlResponse extends JsonBaseResponse {
    /**
     * Defaults to 0 when not set, so an absent count and a count of zero look alike.
     */
    private int errorCount;
    private String transactionId;

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
