/*
 * Data-free event tagged EVENT_YMAINTAIN_ABNORMAL when constructed.
 */
package com.qualatra.ora.event.service;

public class MaintainAbnormalEvent extends BaseEvent {


    @Override
    protected void setEventType() {
        this.eventType = EVENT_YMAINTAIN_ABNORMAL;
    }
}
