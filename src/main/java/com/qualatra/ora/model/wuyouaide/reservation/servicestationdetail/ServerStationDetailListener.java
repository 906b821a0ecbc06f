/*
 * Single callback through which ServerStationDetailModel delivers a station-detail result or an
 * error, together with its progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.reservation.servicestationdetail;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ServerStationDetailListener {

    void onGetServerStationDetailInfoResponse(ServerStationDetailResponse response, NetProgressDialog progressDialog);
}
