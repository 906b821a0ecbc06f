package com.qualatra.nimapsdk.listener;

import com.qualatra.nimapsdk.bean.NIPoiInfo;
import com.qualatra.nimapsdk.bean.NIWGS84;

/**
 * <p>Title:NIMapTouchListener</p>
 * <p>Description:对地图操作的监听</p>
 */
public interface NIMapTouchListener {
    /**
     * @Description: 地图触摸事件
     */
    void onTouchEvent();

    /**
     * @param wgs84
     * @Description: 地图长按的事件
     */
    void onMapLongClick(NIPoiInfo wgs84);

    /**
     * @param wgs84
     * @Description: 地图单击事件
     */
    void onMapClick(NIWGS84 wgs84);
}
