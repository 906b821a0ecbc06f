/*
 * Request carrying a place, with its id, name, address and Double coordinates, together with an
 * int source and a vin string.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SendToCarRequest extends JsonBaseRequest {
    /**
     * Boxed Double, so these may be null, and passing a null into a primitive double parameter
     * throws NullPointerException. These fields match the shape of FavoritePOIBean's lat, lon,
     * poiId, poiName and poiAddress.
     */
    private Double lat;
    private Double lon;
    private String poiAddress;
    private String poiId;
    private String poiName;
    /**
     * Reads 0 when unset.
     */
    private int source;
    private String vin;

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

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
