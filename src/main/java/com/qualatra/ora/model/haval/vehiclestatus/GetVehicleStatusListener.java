/*
 * Callback through which GetVehicleStatusModel delivers each vehicle-status result, success or
 * error, with the progress dialog.
 */
package com.qualatra.ora.model.haval.vehiclestatus;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface GetVehicleStatusListener {
	
	public abstract void onGetVehicleStatus(GetVehicleStatusResponse getVehicleStatusResponse,
			NetProgressDialog progressDialog);

}
