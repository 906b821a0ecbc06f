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

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
