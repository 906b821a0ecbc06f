/*
 * Reply extending JsonBaseResponse with lat and lon as doubles. When they are never set they read
 * 0.0, so check the inherited error code before using them.
 */
package com.qualatra.ora.model.elecfencemap.getlastpoint;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetLastPointResponse extends JsonBaseResponse {
    private double lat;
    private double lon;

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
