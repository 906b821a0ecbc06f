/*
 * Receives the result of a verification-code request, success or error, with the progress dialog
 * shown during it.
 */
package com.qualatra.ora.model.smscode.getsms;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface GetActiveCodeListener {
	/**
	 * 获得返回
	 * @param getActiveCodeResponse
	 * @param progressDialog
	 */
	public void onCodeResponse(GetActiveCodeResponse getActiveCodeResponse, NetProgressDialog progressDialog);
}
