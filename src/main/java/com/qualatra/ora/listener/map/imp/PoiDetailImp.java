/*
 * Operations of a POI detail view: favorites icon and list, address, editor visibility and
 * send-to-car result. Unlike ChargingDetailListener, it receives charging detail as a raw String.
 */
package com.qualatra.ora.listener.map.imp;

public interface PoiDetailImp {
    void showPoiResultDetailLable(boolean show, String val);
    void refreshFavoritesIv(Boolean yesNo);
    void setFavoritesIvVisible(boolean yesNo);
    String getPoiId();
    void refreshFavoritesList();
    void setAddress(String address);

    void setPoiDetailEditorVisible(boolean visible);

    void onChargingDetailResponse(String response);

    void setSendToCarSuccess();
}
