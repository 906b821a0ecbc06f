/*
 * Holds one map marker's data: identity and type codes, the texts shown for it, a WGS-84 position,
 * an icon given as a bitmap or a resource id, a number, a priority and three flags. It is a
 * mutable holder. Its only logic is in the latitude and longitude getters, which read through the
 * position and fall back to 0 when none is set, and in the priority default taken from
 * MapBaseData.
 */
package com.qualatra.nimapsdk.bean;

import android.graphics.Bitmap;

import com.qualatra.nimapsdk.util.MapBaseData;

/**
 * 地图标注点信息
 */
public class NIPoiInfo {
    private String poiId;
    private int poiType;
    private int poiLable;
    private String title;
    private String address;
    private String phone;
    private String describe;
    private NIWGS84 wgs84Pos;
    /**
     * The icon can be a Bitmap or a resource id; both are stored independently, and nothing here
     * chooses between them.
     */
    private Bitmap icon;
    private int imageResId;
    private int number;
    /**
     * Starts at MapBaseData's default rather than 0, so a marker that never calls setPriority
     * still has that default.
     */
    private int priority = MapBaseData.POI_PRIORITY_DEFAULT;
    private boolean enable;
    private boolean callout;
    private boolean autoGetLocation;

    public NIPoiInfo() {
    }

    /**
     * Keeps the given position object itself, so later changes to its public fields show through
     * this marker.
     */
    public NIPoiInfo(NIWGS84 wgs84Pos) {
        this.wgs84Pos = wgs84Pos;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public int getPoiLable() {
        return poiLable;
    }

    public void setPoiLable(int poiLable) {
        this.poiLable = poiLable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public NIWGS84 getWgs84Pos() {
        return wgs84Pos;
    }

    public void setWgs84Pos(NIWGS84 wgs84Pos) {
        this.wgs84Pos = wgs84Pos;
    }

    /**
     * 无坐标时返回 0
     */
    public double getLatitude() {
        return wgs84Pos != null ? wgs84Pos.getLatitude() : 0;
    }

    /**
     * Same rule as getLatitude: 0 when no position is set, so a point at longitude 0 cannot be
     * told apart from a missing position here.
     */
    public double getLongitude() {
        return wgs84Pos != null ? wgs84Pos.getLongitude() : 0;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isCallout() {
        return callout;
    }

    public boolean isAutoGetLocation() {
        return autoGetLocation;
    }

    public void setAutoGetLocation(boolean autoGetLocation) {
        this.autoGetLocation = autoGetLocation;
    }
}
