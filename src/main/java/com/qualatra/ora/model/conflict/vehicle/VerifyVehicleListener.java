/*
 * Declares the callback through which a vehicle check's result reaches its caller, together with
 * the progress dialog.
 */
package com.qualatra.ora.model.conflict.vehicle;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface VerifyVehicleListener {

	/**
	 * 验证车辆结果
	 * @param response
	 * @param progressDialog
	 */
	void onVerifyVehicleResponse(VerifyVehicleResponse response, NetProgressDialog progressDialog);
}
