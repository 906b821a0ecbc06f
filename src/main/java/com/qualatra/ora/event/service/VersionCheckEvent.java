/*
 * Carries the result of a version check as a BaseEvent tagged EVENT_VERSION_CHECK. It holds the
 * force-update flag, a description and a size.
 */
package com.qualatra.ora.event.service;

/**
 * 检查版本成功
 */
public class VersionCheckEvent extends BaseEvent {

    private int isForceUpdate;// 0 不强制更新，1 强制更新
    private String versionDesc;
    /**
     * Kept as a String, so any unit or formatting arrives from the sender unchanged and is never
     * parsed here.
     */
    private String versionSize;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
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

    @Override
    protected void setEventType() {
        this.eventType = EVENT_VERSION_CHECK;
    }

}
