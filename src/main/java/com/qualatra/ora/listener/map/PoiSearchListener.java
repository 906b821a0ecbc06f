/*
 * Callbacks for four kinds of map search result. Each receives the NetProgressDialog in use and a
 * searchTypeTag string, so one listener can handle several searches and close their dialog. The
 * all and round searches share PoiSearchResponse, so only the method called tells them apart.
 */
package com.qualatra.ora.listener.map;

import com.qualatra.ora.model.map.PoiSearch4SResponse;
import com.qualatra.ora.model.map.PoiSearchChargingResponse;
import com.qualatra.ora.model.map.PoiSearchResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface PoiSearchListener {

    void onGetPoiSearchAllResponse(PoiSearchResponse poiSearchResp, NetProgressDialog waitingDialog, String searchTypeTag);

    void onGetPoiSearchRoundResponse(PoiSearchResponse poiSearchResp, NetProgressDialog waitingDialog, String searchTypeTag);

    void onGetChargingSearchResponse(PoiSearchChargingResponse poiSearchChargingResp, NetProgressDialog waitingDialog, String searchTypeTag);

    void onGet4SShopSearchResponse(PoiSearch4SResponse poiSearch4SResponse, NetProgressDialog waitingDialog, String searchTypeTag);

}
