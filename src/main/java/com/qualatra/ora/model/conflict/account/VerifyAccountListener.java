/*
 * Declares the callback through which an account check's result reaches its caller, together with
 * the progress dialog.
 */
package com.qualatra.ora.model.conflict.account;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface VerifyAccountListener {

	/**
	 * 校验账户结果
	 * @param response
	 * @param progressDialog
	 */
	void onVerifyAccountResponse(VerifyAccountResponse response, NetProgressDialog progressDialog);
}
