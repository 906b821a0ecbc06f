/*
 * Request with the same six fields as PoiSearch4SRequest, lat/lon, phlat/phlon, page and size,
 * each behind a plain getter and setter.
 */
package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class PoiSearchChargingRequest extends JsonBaseRequest {
    /**
     * Primitive doubles read 0.0 when unset, so an unset coordinate cannot be told from a real
     * zero.
     */
    private double lat;
    private double lon;
    private int page;
    private double phlat;
    private double phlon;
    private int size;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public double getPhlat() {
        return phlat;
    }

    public void setPhlat(double phlat) {
        this.phlat = phlat;
    }

    public double getPhlon() {
        return phlon;
    }

    public void setPhlon(double phlon) {
        this.phlon = phlon;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
