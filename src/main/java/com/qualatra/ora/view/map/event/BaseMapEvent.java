/*
 * Root of the map view events. Each subclass sets a numeric code in setEventType, which the
 * constructor calls, so getEventType is valid as soon as an event exists.
 */
package com.qualatra.ora.view.map.event;

public abstract class BaseMapEvent {
    
    public static final  int EVENT_POI_NAME_CHANGE =513;
    public static final  int EVENT_POI_SEARCH_RESULT =514;
    public static final  int EVENT_VIEW_RIGHTBTN_CLICK =515;
    public static final  int EVENT_JUMP_TO_POISEARCH_VIEW =516;
    public static final  int EVENT_POP_POI_FAVORITES =517;
    public static final  int EVENT_JUMP_TO_POIDETAIL_VIEW =518;
    public static final  int EVENT_POI_DETAIL_CHAGING=519;
    public static final  int EVENT_NOT_NET=520;
    public static final  int EVENT_LOGIN=521;
    protected int eventType;
    /**
     * setEventType runs before subclass field initialisers, so it must not read subclass fields.
     */
    public BaseMapEvent() {
        super();
        setEventType();
    }
    public int getEventType() {
        return eventType;
    }
    
    protected abstract void setEventType();

}
