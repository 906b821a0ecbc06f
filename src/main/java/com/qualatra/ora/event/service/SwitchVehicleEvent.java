/*
 * Data-free event tagged EVENT_SWITCH_VEHICLE when the base constructor runs.
 */
package com.qualatra.ora.event.service;

public class SwitchVehicleEvent extends BaseEvent {

    @Override
    protected void setEventType() {
        this.eventType = EVENT_SWITCH_VEHICLE;
    }

}
