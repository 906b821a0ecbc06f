/*
 * Event of type EVENT_POI_NAME_CHANGE carrying a name and an int change type, both filled in by
 * the sender after construction.
 */
package com.qualatra.ora.view.map.event;

public class PoiNameChangeEvent extends BaseMapEvent {
    /**poi名称**/
    private String poiName;
    /**
     * Starts at 0 until the sender sets a change type.
     */
    private int poiNameChangeType=0;
    @Override
    protected void setEventType() {
        this.eventType=EVENT_POI_NAME_CHANGE;
    }
    public String getPoiName() {
        return poiName;
    }
    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
    public int getPoiNameChangeType() {
        return poiNameChangeType;
    }
    public void setPoiNameChangeType(int poiNameChangeType) {
        this.poiNameChangeType = poiNameChangeType;
    }
    

}
