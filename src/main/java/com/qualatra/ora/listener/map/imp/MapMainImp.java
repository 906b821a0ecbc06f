/*
 * Operations the main map screen exposes: showing POI and service-station details, geocode
 * results, location background, list selection and search history. showPoiDetailView and
 * initServiceStationDetailView each have an overload that also takes address and city, or
 * distance, text.
 */
package com.qualatra.ora.listener.map.imp;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.mamager.NIMapManager;
import com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail.ServerStationDetailResponse;

import java.util.Map;

public interface MapMainImp {
    void showPoiDetailView(NIPoiInfo clickPoi);
    void showPoiDetailView(NIPoiInfo clickPoi, String addr, String city);
    void setLocationgBg(int vis);
    void showGetServiceStationError(String errorMessage);
    void onGeoCodeResult(NIPoiInfo clickPoi, final int errCode);
    void initServiceStationDetailView(ServerStationDetailResponse response, String distance);
    void initServiceStationDetailView(ServerStationDetailResponse response);
    void sendMapManager(NIMapManager manager);
    void setSelectionItem(int i);
    void showPoiResultDetailLable(boolean show, String val);
    /**
     * Takes a history entry as a key-value map, unlike doAddHistory, which takes only the keyword
     * text.
     */
    void doAddResultDetailToHistory(Map<String, Object> map);
    void doAddHistory(String keyworld);
}
