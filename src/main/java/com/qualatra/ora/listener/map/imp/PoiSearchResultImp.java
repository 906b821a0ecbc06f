/*
 * Operations of the POI search-result panel. It shows a result list, a favorites list or a city
 * list from Bundle arguments, and fills adapters with rows given as List<Map<String, Object>>. It
 * also handles map-marker and list clicks, clearing and re-adding result POIs, and pull-to-refresh
 * and load state.
 */
package com.qualatra.ora.listener.map.imp;

import android.os.Bundle;
import android.view.View;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.mamager.NIMapManager;

import java.util.List;
import java.util.Map;

public interface PoiSearchResultImp {
    void reAddPoiSearchResultPoi();
    void onResultMapPoiClick(NIPoiInfo poiInfo);

    void stopRefresh();

    void setTitleSearchKeyworld(String str);
    void refreshFavoritesList();
    void setFavoriteAdapter(List<Map<String, Object>> list);
    void refreshListViewAdapter(List<Map<String, Object>> list);
    void setListAdapter(List<Map<String, Object>> list);

    void setMapManager(NIMapManager manager);

    void onPopOrListClick(int position);

    View getView();

    void clearCurPoiResult();

    void setPullRefreshEnable(boolean enable);

    void setPullLoadEnable(boolean enable);

    void showResultListView(Bundle args);

    void showFavoritesListView(Bundle args);

    void refreshNoDataListView(List<Map<String, Object>> list);

    /**
     * Unlike refreshNoDataListView, this receives the request code and page number along with the
     * rows.
     */
    void hasDataRefreshListUi(long lRequestCode, int page, List<Map<String, Object>> list);

    void showCityListView(Bundle args);

}
