/*
 * Response describing an available version through five strings and an int flag, each with a
 * getter and setter. setData overwrites all six of those fields in one call from another
 * VersionCheckResponse. It assigns nothing inherited from JsonBaseResponse, so those fields keep
 * their current values.
 */
package com.qualatra.ora.model.haval.versioncheck;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class VersionCheckResponse extends JsonBaseResponse {
    private String version;
    private String versionDesc;
    private String versionSize;
    private String versionUrl;
    /**
     * An int rather than a boolean. It reads 0 when never set, and any value is stored as given.
     */
    private int isForceUpdate;
    private String tspFramework;

    /**
     * Copies the version data of another reply into this one.
     */
    public void setData(VersionCheckResponse data) {
        // Reads data's fields directly, so a null data throws NullPointerException here before
        // anything is copied. The String fields end up as shared references, not copies.
        version = data.version;
        versionDesc = data.versionDesc;
        versionSize = data.versionSize;
        versionUrl = data.versionUrl;
        isForceUpdate = data.isForceUpdate;
        tspFramework = data.tspFramework;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getVersionSize() {
        return versionSize;
    }

    public void setVersionSize(String versionSize) {
        this.versionSize = versionSize;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getTspFramework() {
        return tspFramework;
    }

    public void setTspFramework(String tspFramework) {
        this.tspFramework = tspFramework;
    }
}
