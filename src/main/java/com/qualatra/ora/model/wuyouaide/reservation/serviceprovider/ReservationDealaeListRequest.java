/*
 * Request carrying a city string and a vin string beside its JsonBaseRequest base. Neither setter
 * checks its value, so either field may be null or empty.
 */
package com.qualatra.ora.model.wuyouaide.reservation.serviceprovider;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ReservationDealaeListRequest extends JsonBaseRequest {
    private String city;
    private String vin;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
