/*
 * Event of type EVENT_POI_DETAIL_CHAGING carrying one text description, which stays null until the
 * sender sets it.
 */
package com.qualatra.ora.view.map.event;

 public class PoiChargingDetailResponseEvent extends BaseMapEvent {
     private String poiDetailChargingDesc;

    @Override
    protected void setEventType() {
        this.eventType=EVENT_POI_DETAIL_CHAGING;
    }

    public String getPoiDetailChargingDesc() {
        return poiDetailChargingDesc;
    }

    public void setPoiDetailChargingDesc(String poiDetailChargingDesc) {
        this.poiDetailChargingDesc = poiDetailChargingDesc;
    }

}
