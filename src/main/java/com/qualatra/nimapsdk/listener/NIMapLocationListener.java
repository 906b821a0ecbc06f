package com.qualatra.nimapsdk.listener;

import com.ellaza.map.Overlay;
import com.qualatra.nimapsdk.bean.NIPoiInfo;

/**
 * <p>Title:NIMapLocationListener</p>
 * <p>Description:定位通知</p>
 */
public interface NIMapLocationListener {
    /**
     * @param wgs84
     * @Description:手机定位位置发生改变
     */
    public void onLocationChange(NIPoiInfo wgs84);

    /**
     * @param overlay
     * @Description:手机定位图标点击
     */
    public void onLocationClick(Overlay overlay);

    /**
     * @param wgs84
     * @Description:手机定位图标点击
     */
    public void onLocationClick(NIPoiInfo wgs84);
}
