/*
 * Data-free event tagged EVENT_NETWORK_CHANGE; it carries no details of the new state.
 */
package com.qualatra.ora.event.service;

public class NetworkStateEvent extends BaseEvent {

    @Override
    protected void setEventType() {
        this.eventType = EVENT_NETWORK_CHANGE;
    }

}
