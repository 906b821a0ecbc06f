/*
 * Response adding one int runTime to JsonBaseResponse; it reads 0 when never set, and no range
 * check is made.
 */
package com.qualatra.ora.model.haval.getenginesettings;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetEngineSettingsResponse extends JsonBaseResponse {
    private int runTime;

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }
}
