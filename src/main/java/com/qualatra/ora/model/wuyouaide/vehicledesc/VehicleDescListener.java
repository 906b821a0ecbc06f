/*
 * Callback contract that delivers a VehicleDescResponse together with the progress dialog tied to
 * the request.
 */
package com.qualatra.ora.model.wuyouaide.vehicledesc;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface VehicleDescListener {
    void onGetVehicleDescInfoResponse(VehicleDescResponse response, NetProgressDialog progressDialog);
}
