/*
 * A BaseEvent subclass carrying a type string and message content, tagged
 * EVENT_SHARE_VEHICLE_PAST_DUE by its setEventType override. Both fields stay null until they are
 * set.
 */
package com.qualatra.ora.event.service;

/**
 * 车辆分享过期主动推送
 */
public class VehiclePastDueEvent extends BaseEvent {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void setEventType() {
        this.eventType = EVENT_SHARE_VEHICLE_PAST_DUE;
    }

}
