/*
 * Contract for a screen that owns an NIMapView and forwards its resume, pause and destroy
 * lifecycle calls to it.
 */
package com.qualatra.nimapsdk.listener;

import com.qualatra.nimapsdk.view.NIMapView;

public interface IMainMap {

    /**
     * 获取mapview
     *
     * @return
     */
    public NIMapView getMapView();

    /**
     * 显示时调用
     */
    public void onResume();

    /**
     * 暂停时调用
     */
    public void onPause();

    /**
     * 销毁时调用
     */
    public void onDestroy();
}
