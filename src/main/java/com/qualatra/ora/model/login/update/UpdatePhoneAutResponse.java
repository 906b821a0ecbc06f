/*
 * Base response fields plus an errorCount, which stays 0 unless a successfully parsed body
 * supplies it; error responses leave it at 0.
 */
package com.qualatra.ora.model.login.update;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class UpdatePhoneAutResponse extends JsonBaseResponse{
    private int errorCount;

    public UpdatePhoneAutResponse() {
        super();
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;

    }
}
