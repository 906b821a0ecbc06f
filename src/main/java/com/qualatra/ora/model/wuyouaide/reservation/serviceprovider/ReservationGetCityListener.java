/*
 * Callback through which the city list model delivers a result or an error response, along with
 * the progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.reservation.serviceprovider;

import com.qualatra.ora.view.dialog.NetProgressDialog;

/**
 * 获取服务商城市列表返回路口
 */
public interface ReservationGetCityListener {
    void onReservationGetCityListResponse(ReservationGetCityListResponse reservationGetCityListResponse, NetProgressDialog progressDialog);
}
