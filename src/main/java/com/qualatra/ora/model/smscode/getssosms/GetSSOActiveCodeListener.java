/*
 * Receives the SSO verification-code response, success or error, with the progress dialog shown
 * while waiting.
 */
package com.qualatra.ora.model.smscode.getssosms;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface GetSSOActiveCodeListener {
	/**
	 * 获得返回
	 * @param getActiveCodeResponse
	 * @param progressDialog
	 */
	public void onCodeResponse(GetSSOActiveCodeResponse getActiveCodeResponse, NetProgressDialog progressDialog);
}
