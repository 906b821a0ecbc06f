/*
 * Receives the code-request result together with the progress dialog, which may be null.
 */
package com.qualatra.ora.model.setsecuritypwd;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SecurityPwdGetActiveCodeListener {

	public void onCodeResponse(SecurityPwdGetActiveCodeResponse response, NetProgressDialog progressDialog);
}
