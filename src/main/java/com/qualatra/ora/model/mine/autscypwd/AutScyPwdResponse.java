/*
 * Result of the AutScyPwdModel call; errorCount stays 0 unless the response body supplies it.
 */
package com.qualatra.ora.model.mine.autscypwd;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class AutScyPwdResponse extends JsonBaseResponse {
    private int errorCount;
    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }


}
