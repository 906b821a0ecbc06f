/*
 * Receives each SSO verification result from VerifySSOSmsCodeModel, with the callback's progress
 * dialog, which can be null.
 */
package com.qualatra.ora.model.smscode.verifyssosms;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface VerifySSOSmsCodeListener {

    void onVerifySmsResponse(VerifySSOSmsCodeResponse verifySmsCodeResponse,
                             NetProgressDialog progressDialog);

}
