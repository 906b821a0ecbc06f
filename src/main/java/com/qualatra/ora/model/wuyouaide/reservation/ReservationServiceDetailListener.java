/*
 * Callback through which ReservationServiceDetailModel delivers the service detail response, or an
 * error-filled one, together with the request's progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.reservation;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ReservationServiceDetailListener {
    public void onOrderServiceDetailResponse(ReservationServiceDetailResponse
                                                     reservationServiceDetailResponse, NetProgressDialog dialog);
}
