/*
 * Data-free event tagged EVENT_T_SERVICE_CHANGED when constructed.
 */
package com.qualatra.ora.event.service;

public class TServiceChangedEvent extends BaseEvent {


    @Override
    protected void setEventType() {
        this.eventType = EVENT_T_SERVICE_CHANGED;
    }
}
