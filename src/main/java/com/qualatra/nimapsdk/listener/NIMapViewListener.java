package com.qualatra.nimapsdk.listener;

/**
 * <p>Title:NIMapViewListener</p>
 * <p>Description: {@link com.qualatra.nimapsdk.view.NIMapView} 相关的监听器接口</p>
 */
public interface NIMapViewListener {

    /**
     * @Description: MapView loadFinish时的回调
     */
    public void onMapLoadFinish();



    /**
     * 地图复位到正北的回调
     */
    public void onMapCompass();
}
