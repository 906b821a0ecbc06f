/*
 * Air-setting result: the JsonBaseResponse fields plus errorCount, which stays 0 on error
 * responses built by the model.
 */
package com.qualatra.ora.model.haval.setairsettings;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class SetAirSettingsResponse extends JsonBaseResponse {

    private int errorCount;

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
