/*
 * Data-free event whose type code is EVENT_BIND_SERVICE, set during construction.
 */
package com.qualatra.ora.event.service;

public class BindServiceEvent extends BaseEvent {

    @Override
    protected void setEventType() {
        this.eventType = EVENT_BIND_SERVICE;
    }
}
