/*
 * Provides map-wide constants and one lazily created instance whose setters change three static
 * display names that the static getters return. Because the names are static, a change made
 * through the instance is seen by every caller of the getters, and the getters work even before
 * getInstance has been called.
 */
package com.qualatra.nimapsdk.util;

import android.content.Context;

import com.qualatra.nimapsdk.bean.NIWGS84;

public class MapBaseData {
    public static final String MAP_CDP_ID = "MAP_CDP_ID";
    public static final String MAP_LPP_ID = "MAP_LPP_ID";
    public static final String MAP_CUSTOM_ID = "MAP_CUSTOM_ID";
    public static final String MAP_SMS_ID = "MAP_SMS_ID";
    public static final String POIID_Location = "Location_ID";

    public static final String POIID_CDP = "CDP_ID";
    public static final String POIID_CHARGING = "CHARGING_ID";
    public static final String POIID_LPP = "LPP_ID";
    public static final String POIID_SEARCH4S = "SEARCH4S_ID";
    public static final String POIID_CUSTOM = "CUSTOM_ID";
    public static final int POI_PRIORITY_DEFAULT = 10;
    public static final int POI_PRIORITY_MAX = 100;
    public static final int MAP_DEFAULT_LEVEL = 11;

    /**
     * Constructor arguments are longitude first, then latitude, the same order NIMapUtil.point2wgs
     * uses when it builds an NIWGS84.
     */
    public static final NIWGS84 MAP_DEFAULT_CDP = new NIWGS84(116.447174, 39.906687);
    public static final NIWGS84 MAP_DEFAULT_LPP = new NIWGS84(116.387174, 39.904687);
    public static final NIWGS84 MAP_DEFAULT_CENTER = new NIWGS84(116.39125, 39.90735);

    public static final int ANNOTATION_POP_INDEX = 1001;
    /**
     * Unlike its neighbour this field is not final, so any code can reassign it at runtime.
     */
    public static int ANNOTATION_ICON_INDEX = 2001;

    /**
     * Compass modes as plain int codes from 0 to 2.
     */
    public static final int CDP_NORMAL = 0;
    public static final int CDP_FOLLOWING = 1;
    public static final int CDP_COMPASS = 2;


    private static Context mContext;
    private static MapBaseData mMapBaseData;
    private static String strCDPName = "手机位置";
    private static String strCustomPoiName = "自定义位置";
    private static String strLPPName = "车辆位置";

    /**
     * Each call replaces the stored context with the argument's application context, or with null
     * when null is passed; the instance is created on the first call and reused afterwards.
     */
    public static MapBaseData getInstance(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
        if (mMapBaseData == null) {
            mMapBaseData = new MapBaseData();
        }
        return mMapBaseData;
    }

    public static String getLPPName() {
        return strLPPName;
    }

    /**
     * This instance method writes a static field, so the new name applies process-wide and not
     * just to this instance.
     */
    public void setLPPName(String name) {
        strLPPName = name;
    }

    public static String getCDPName() {
        return strCDPName;
    }

    public void setCDPName(String name) {
        strCDPName = name;
    }

    public static String getCustomPoiName() {
        return strCustomPoiName;
    }

    public void setCustomPoiName(String strCustomPoiName) {
        MapBaseData.strCustomPoiName = strCustomPoiName;
    }

}
