/*
 * Operations of a map POI popup: show charging details from a map event, report its POI id,
 * refresh POI data, address and name, and confirm send-to-car.
 */
package com.qualatra.ora.listener.map.imp;

import com.qualatra.ora.database.map.PoiFavoritesBo;
import com.qualatra.ora.view.map.event.BaseMapEvent;

public interface MapPopImp {
    void setPoiChargingDetail(BaseMapEvent baseMapEvent);
    String getPoiId();
    void refreshPoiData(PoiFavoritesBo poiBean, boolean getPoiDetail);
    void setAddress(String address);

    void setSendToCarSuccess();

    void refreshPoiName(String name);

}
