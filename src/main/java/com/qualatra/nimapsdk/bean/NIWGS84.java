/*
 * Holds a WGS-84 point with longitude first in both constructors; the string constructor parses
 * each value with Double.parseDouble, so malformed text throws NumberFormatException.
 */
package com.qualatra.nimapsdk.bean;

/**
 * WGS-84 经纬度坐标，构造时经度在前、纬度在后
 */
public class NIWGS84 {
    public double longitude;
    public double latitude;

    public NIWGS84(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * 由经纬度文字构造，如 "116.39125"
     */
    public NIWGS84(String longitude, String latitude) {
        this(Double.parseDouble(longitude), Double.parseDouble(latitude));
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
