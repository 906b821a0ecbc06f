/*
 * Event with no payload; its only content is the type code EVENT_LOGIN.
 */
package com.qualatra.ora.view.map.event;

public class JumpToLoginEvent extends BaseMapEvent {

    @Override
    protected void setEventType() {
        this.eventType=EVENT_LOGIN;
    }

}
