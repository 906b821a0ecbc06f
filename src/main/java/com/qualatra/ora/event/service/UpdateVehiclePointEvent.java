/*
 * Data-free event tagged EVENT_UPDATE_VEHICLE_POINT when constructed.
 */
package com.qualatra.ora.event.service;

public class UpdateVehiclePointEvent extends BaseEvent {


    @Override
    protected void setEventType() {
        this.eventType = EVENT_UPDATE_VEHICLE_POINT;
    }
}
