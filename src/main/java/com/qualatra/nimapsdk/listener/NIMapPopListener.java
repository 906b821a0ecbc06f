package com.qualatra.nimapsdk.listener;

import com.qualatra.nimapsdk.bean.NIPoiInfo;

import java.util.List;

/**
 * <p>Title:NIMapPopListener.java</p>
 * <p>Description: 对pop的监听接口</p>
 */
public interface NIMapPopListener {
    /**
     * @param poiInfo
     * @Description: POP点击
     */
    public void onPoiPopClick(NIPoiInfo poiInfo);

    /**
     * @param pois
     * @Description:Pop点击多个Poi的回调
     */
    public void onPoiPopClick(List<NIPoiInfo> pois, int[] id, int count);

    /**
     * @param poiInfo
     * @Description: POP下标栏点击
     */
    public void onPoiPopBarClick(NIPoiInfo poiInfo);
}
