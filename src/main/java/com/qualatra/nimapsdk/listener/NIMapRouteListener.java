package com.qualatra.nimapsdk.listener;

/**
 * <p>Title:NIMapRouteListener</p>
 * <p>Description:行程播报时的线路通知，以及模拟导航时的特定条件通知</p>
 */
public interface NIMapRouteListener {
    /**
     * @param event
     * @param param
     * @Description: 行程播报时的线路通知，以及模拟导航时的特定条件通知
     */
    void onNaviSessionEvent(int event, Object param);
}
