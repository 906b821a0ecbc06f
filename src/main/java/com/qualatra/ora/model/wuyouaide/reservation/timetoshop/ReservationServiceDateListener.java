/*
 * Single callback that receives the service-date result or error, plus the request's progress
 * dialog.
 */
package com.qualatra.ora.model.wuyouaide.reservation.timetoshop;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ReservationServiceDateListener {

    void onOrderServiceDateResponse(ReservationServiceDateResponse response, NetProgressDialog progressDialog);
}
