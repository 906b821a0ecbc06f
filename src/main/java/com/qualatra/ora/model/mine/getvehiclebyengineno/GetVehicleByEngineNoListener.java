/*
 * Receives GetVehicleByEngineNoModel's outcome, either a parsed or an error-filled response,
 * together with the request's progress dialog.
 */
package com.qualatra.ora.model.mine.getvehiclebyengineno;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface GetVehicleByEngineNoListener {
    void onGetVehicleByEngineNoResponse(GetVehicleByEngineNoResponse getVehicleByEngineNoResponse, NetProgressDialog dialog);
}
