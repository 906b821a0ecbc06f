/*
 * Event of type EVENT_POI_SEARCH_RESULT carrying a result type, a Bundle and a keyword. Each stays
 * at its default until the sender sets it.
 */
package com.qualatra.ora.view.map.event;

import android.os.Bundle;

/**
 * 关键字见面poi搜索;
 *
 */
public class PoiSearchResultEvent extends BaseMapEvent {
    private Bundle bundle;
    /**
     * Defaults to 0 when unset.
     */
    private int searchResultType;
    private String mKeyWord;
    @Override
    protected void setEventType() {
        this.eventType=EVENT_POI_SEARCH_RESULT;
    }
    public Bundle getBundle() {
        return bundle;
    }
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
    public int getSearchResultType() {
        return searchResultType;
    }
    public void setSearchResultType(int searchResultType) {
        this.searchResultType = searchResultType;
    }
	public String getmKeyWord() {
		return mKeyWord;
	}
	public void setmKeyWord(String mKeyWord) {
		this.mKeyWord = mKeyWord;
	}

}
