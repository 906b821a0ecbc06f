/*
 * Event of type EVENT_JUMP_TO_POISEARCH_VIEW carrying an int search type and an optional Bundle of
 * extra arguments. The constants declared here name the search-type values.
 */
package com.qualatra.ora.view.map.event;

import android.os.Bundle;

public class JumpToPoiSearchEvent extends BaseMapEvent {

    public static final int POI_SEARCH_ROUND=0;
    public static final int POI_SEARCH_RESULT_EDITOR=1;
    public static final int POI_SEARCH_RESULT_EDITOR_CANCEL=2;
    /**
     * Defaults to 0, which equals POI_SEARCH_ROUND.
     */
    private int searchType;
    private Bundle bundle;
    @Override
    protected void setEventType() {
        this.eventType=EVENT_JUMP_TO_POISEARCH_VIEW;
    }
    
    public Bundle getBundle() {
        return bundle;
    }
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
    public int getSearchType() {
        return searchType;
    }
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    } 

}
