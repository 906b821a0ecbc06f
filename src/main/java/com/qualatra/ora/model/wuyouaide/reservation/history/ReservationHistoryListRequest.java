/*
 * Request with a single vin string beyond its JsonBaseRequest base; vin is null until setVin is
 * called.
 */
package com.qualatra.ora.model.wuyouaide.reservation.history;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ReservationHistoryListRequest extends JsonBaseRequest {
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
