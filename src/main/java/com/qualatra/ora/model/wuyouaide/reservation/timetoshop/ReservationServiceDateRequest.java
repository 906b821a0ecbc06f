/*
 * Request payload carrying the dealer id for the service-date query; it extends JsonBaseRequest so
 * ReservationServiceDateModel can build its request from it.
 */
package com.qualatra.ora.model.wuyouaide.reservation.timetoshop;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ReservationServiceDateRequest extends JsonBaseRequest {

    private String dealerId;

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}
