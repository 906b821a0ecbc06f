/*
 * Data-free event tagged EVENT_CHARGE_SETTING_CONTROL by the base constructor.
 */
package com.qualatra.ora.event.service;

public class ChargeSettingUpdateEvent extends BaseEvent {

    @Override
    protected void setEventType() {
        this.eventType = EVENT_CHARGE_SETTING_CONTROL;
    }
}
