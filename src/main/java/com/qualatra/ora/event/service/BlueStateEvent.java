/*
 * Data-free event tagged EVENT_BLUE_STATE_CHANGE when the base constructor runs.
 */
package com.qualatra.ora.event.service;

public class BlueStateEvent extends BaseEvent {

    @Override
    protected void setEventType() {
        this.eventType = EVENT_BLUE_STATE_CHANGE;
    }
}
