/*
 * Receives the SSO vehicle-description result, successful or failed, along with the request's
 * progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.vehicledesc;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SSOVehicleDescListener {
    void onGetVehicleDescInfoResponse(SSOVehicleDescResponse response, NetProgressDialog progressDialog);
}
