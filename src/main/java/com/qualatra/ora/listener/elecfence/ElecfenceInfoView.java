/*
 * Screen contract driven from outside: it receives map points and geocode results as NIWGS84 and
 * NIPoiInfo, the TSPElecfenceBean to show, and UI requests such as toasts, hints, keyboard hiding
 * and closing.
 */
package com.qualatra.ora.listener.elecfence;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;
import com.qualatra.ora.bean.TSPElecfenceBean;

public interface ElecfenceInfoView {
    public void finishView();

    public void showToast(String msg);

    public void geoCodeResult(NIPoiInfo poiInfo, int code);

    public void onMapLongClick(NIPoiInfo poiInfo);

    /**
     * Boolean is boxed here and in loadMap, so null is a possible argument distinct from false.
     */
    public void initViewData(TSPElecfenceBean tspElec, Boolean isEdit);

    public void setPoiCenterHint(String hint);

    public void hideKeyBoard();

    public void loadMap(Boolean isAdd, NIWGS84 poiPoint, TSPElecfenceBean tspElec);

    public void addLppPoi(NIWGS84 poiPoint);

    public void setPoiMapCenter(NIWGS84 poiMapCenter);
}
