/*
 * Shared, lazily created holder of navigation settings; both values are read-only here and return
 * route method 0 and real-time traffic on.
 */
package com.qualatra.nimapsdk.bean;

/**
 * 导航设置：算路方式与是否使用实时路况
 */
public class NaviSetting {
    private static NaviSetting mNaviSetting = null;
    // 算路方式，0 为推荐路线
    private int routeMethod = 0;
    private boolean useTmc = true;

    public static NaviSetting getInstance() {
        if (mNaviSetting == null) {
            mNaviSetting = new NaviSetting();
        }
        return mNaviSetting;
    }

    public int getRouteMethod() {
        return routeMethod;
    }

    public boolean getUseTmc() {
        return useTmc;
    }
}
