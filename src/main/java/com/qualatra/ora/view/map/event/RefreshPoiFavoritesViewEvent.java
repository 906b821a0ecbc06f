/*
 * Event with no payload; its only content is the type code EVENT_POP_POI_FAVORITES.
 */
package com.qualatra.ora.view.map.event;

/**
 * 刷新目的地收藏气泡查询点图标
 *
 */
public class RefreshPoiFavoritesViewEvent extends BaseMapEvent {

    @Override
    protected void setEventType() {
        this.eventType=EVENT_POP_POI_FAVORITES;
    }

}
