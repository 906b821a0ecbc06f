/*
 * Event tagged EVENT_GET_VEHICLE_STATUS_SUCCESS that carries an integer code, zero unless setCode
 * is called.
 */
package com.qualatra.ora.event.service;

public class GetVehicleStatusEvent extends BaseEvent {

    private int code;
    @Override
    protected void setEventType() {
        this.eventType = EVENT_GET_VEHICLE_STATUS_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
