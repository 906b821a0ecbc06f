/*
 * Event tagged EVENT_UPLOAD_ICON with a success flag that stays false unless setSuccess(true) is
 * called.
 */
package com.qualatra.ora.event.service;

public class UploadIconEvent extends BaseEvent {
    private boolean isSuccess;


    @Override
    protected void setEventType() {
        this.eventType = EVENT_UPLOAD_ICON;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
