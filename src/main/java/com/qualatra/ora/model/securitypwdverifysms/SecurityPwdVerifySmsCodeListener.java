/*
 * Receives the SMS verification result together with the progress dialog, which may be null.
 */
package com.qualatra.ora.model.securitypwdverifysms;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SecurityPwdVerifySmsCodeListener {

	public void onVerifySmsResponse(SecurityPwdVerifySmsCodeResponse response, NetProgressDialog progressDialog);
}
