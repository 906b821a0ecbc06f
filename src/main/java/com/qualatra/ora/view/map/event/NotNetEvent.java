/*
 * Event with no payload; its only content is the type code EVENT_NOT_NET.
 */
package com.qualatra.ora.view.map.event;

public class NotNetEvent extends BaseMapEvent {

    @Override
    protected void setEventType() {
        this.eventType=EVENT_NOT_NET;
    }

}
