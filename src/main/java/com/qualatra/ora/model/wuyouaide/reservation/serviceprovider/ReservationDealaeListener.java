/*
 * Callback that receives the provider list result or error response, together with the progress
 * dialog.
 */
package com.qualatra.ora.model.wuyouaide.reservation.serviceprovider;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 服务商列表返回路口
 */
public interface ReservationDealaeListener {
    void onReservationDealaeResponse(ReservationDealaeListResponse reservationDealaeListResponse,NetProgressDialog progressDialog);
}
