/*
 * Operations of the POI search panel: keyword input and keyboard, history filter and footer
 * suggestions, pull-to-load state, result display and closing. getView exposes the underlying
 * Android View, and setMapManager passes the map manager in.
 */
package com.qualatra.ora.listener.map.imp;

import android.view.View;

import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.ora.view.map.event.BaseMapEvent;

import java.util.List;

public interface PoiSearchImp {
    void refreshFooterView(List<String> list, CharSequence keyworld);
    void onEndPoiSearchData();
    void setKeyWordEt(String str);
    void close();
    View getView();
    void initHistoryFilter(CharSequence keyworld);

    void setMapManager(NIMapManager manager);

    void showKeyboard(boolean yesNo);

    void stopRefresh();

    void showResultView(int resultType);

    void setPullLoadEnable(boolean enable);

    void oninitBackData(BaseMapEvent mapEvent);


}
