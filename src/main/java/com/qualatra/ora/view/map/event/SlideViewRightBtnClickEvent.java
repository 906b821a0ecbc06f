/*
 * Event of type EVENT_VIEW_RIGHTBTN_CLICK carrying an int type whose values are named by the three
 * constants. An unset type reads as 0, the same as POI_SEARCH_END.
 */
package com.qualatra.ora.view.map.event;

public class SlideViewRightBtnClickEvent extends BaseMapEvent {
    public static final int POI_SEARCH_END=0;
    public static final int POI_SEARCH_CANCEL_POI=1;
    public static final int POI_DETAIL_CANCEL=2;
    private int type;
    @Override
    protected void setEventType() {
        this.eventType=EVENT_VIEW_RIGHTBTN_CLICK;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

}
