/*
 * Plain holder for a place record that extends no request or response base. It holds ids, a name,
 * an address, a phone, explain text, a long lastUpdate and boxed Double coordinates.
 */
package com.qualatra.ora.model.map;

public class FavoritePOIBean {
    private String explain;
    private String id;
    /**
     * Reads 0 when unset.
     */
    private long lastUpdate;
    /**
     * Boxed Double, so lat and lon can be null when unset, unlike the primitive double coordinates
     * in SearchPoiBean, which default to 0.0. Unboxing a null one into a double throws
     * NullPointerException.
     */
    private Double lat;
    private Double lon;
    private String poiAddress;
    private String poiId;
    private String poiName;
    private String tel;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
