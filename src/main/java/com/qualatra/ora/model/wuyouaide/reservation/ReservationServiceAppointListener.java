/*
 * Callback through which ReservationServiceAppointModel returns the appointment submission result,
 * success or error, along with the progress dialog used for that request.
 */
package com.qualatra.ora.model.wuyouaide.reservation;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ReservationServiceAppointListener {
    public void onReservationAppointResponse(ReservationServiceAppointResponse reservationServiceAppointResponse,
                                             NetProgressDialog dialog);
}
