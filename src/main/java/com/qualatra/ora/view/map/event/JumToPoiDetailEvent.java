/*
 * Event of type EVENT_JUMP_TO_POIDETAIL_VIEW carrying one point-of-interest result map and an int
 * type, both set by the sender after construction.
 */
package com.qualatra.ora.view.map.event;

import java.util.Map;

public class JumToPoiDetailEvent extends BaseMapEvent {
    private Map<String,Object> poiResultData;
    /**
     * Defaults to 0 when the sender does not set it.
     */
    private int type;
    @Override
    protected void setEventType() {
        this.eventType=EVENT_JUMP_TO_POIDETAIL_VIEW;
    }
    public Map<String, Object> getPoiResultData() {
        return poiResultData;
    }
    public void setPoiResultData(Map<String, Object> poiResultData) {
        this.poiResultData = poiResultData;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
