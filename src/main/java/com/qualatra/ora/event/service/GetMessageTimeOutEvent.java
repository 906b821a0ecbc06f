/*
 * Data-free event tagged EVENT_GET_MESSAGE_TIMEOUT when constructed.
 */
package com.qualatra.ora.event.service;

public class GetMessageTimeOutEvent extends BaseEvent {


    @Override
    protected void setEventType() {
        this.eventType = EVENT_GET_MESSAGE_TIMEOUT;
    }

}
