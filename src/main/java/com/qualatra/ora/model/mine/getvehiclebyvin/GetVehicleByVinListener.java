/*
 * Receives GetVehicleByVinModel's outcome, either parsed or error-filled, plus the request's
 * progress dialog.
 */
package com.qualatra.ora.model.mine.getvehiclebyvin;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface GetVehicleByVinListener {

    void onGetVehicleByVinResponse(GetVehicleByVinResponse updateResponse, NetProgressDialog dialog);

}
