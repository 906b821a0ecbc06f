/*
 * Request parameters for the version check: a version string that the caller sets, and a source
 * field with no setter.
 */
package com.qualatra.ora.model.haval.versioncheck;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class VersionCheckRequest extends JsonBaseRequest {

    private String version;

    //数据来源，默认填写0
    private int src = 0;

    public int getSrc() {
        return src;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
