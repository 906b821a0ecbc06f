/*
 * Single callback delivering a charging-detail response together with the progress dialog shown
 * during the request.
 */
package com.qualatra.ora.listener.map;

import com.qualatra.ora.model.map.PoiChargingDetailResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ChargingDetailListener {

    void onChargingDetailResponse(PoiChargingDetailResponse response, NetProgressDialog waitingDialog);
}
