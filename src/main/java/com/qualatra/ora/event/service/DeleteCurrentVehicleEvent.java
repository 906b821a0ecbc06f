/*
 * Event tagged EVENT_CURRENT_VEHICLE_QUIT that also carries an ownership string, null until
 * setOwnerShip is called.
 */
package com.qualatra.ora.event.service;

/**
 * 若当前车被所有者取消分享、解绑、等待比中
 */
public class DeleteCurrentVehicleEvent extends BaseEvent {
    private String ownership;

    @Override
    protected void setEventType() {
        this.eventType = EVENT_CURRENT_VEHICLE_QUIT;
    }

    /**
     * Returns null when no ownership was set.
     */
    public String getOwnerShip() {
        return ownership;
    }

    public void setOwnerShip(String ownerShip) {
        this.ownership = ownerShip;
    }
}
