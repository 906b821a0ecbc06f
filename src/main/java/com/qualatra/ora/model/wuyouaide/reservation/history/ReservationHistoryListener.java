/*
 * Callback through which the history model delivers a result or an error response, along with the
 * progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.reservation.history;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 预约历史结果返回路口
 */
public interface ReservationHistoryListener {
    void onReservationHistoryListResponse(ReservationHistoryListResponse reservationHistoryListResponse, NetProgressDialog progressDialog);
}
