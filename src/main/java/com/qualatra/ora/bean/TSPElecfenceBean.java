/*
 * Serializable holder for one geofence: an id and name, a centre in lat/lon with a radius, an
 * enabled flag kept as a string, an address, and two long timestamps.
 */
package com.qualatra.ora.bean;

import java.io.Serializable;

/**
 * TSP电子围栏
 */
public class TSPElecfenceBean implements Serializable {

    private String id;
    private String name;
    private int radius;// 半径（米）
    private String valid;// 是否启用
    private String address;
    private long createTime;
    private long lastUpdate;
    /**
     * Primitive doubles default to 0.0, so an unset centre reads as 0,0 rather than null.
     */
    private double lat;
    private double lon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

}
