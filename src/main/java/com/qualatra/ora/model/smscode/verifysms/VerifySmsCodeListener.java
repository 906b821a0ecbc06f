/*
 * Receives each SMS verification result from VerifySmsCodeModel, together with the request's
 * progress dialog.
 */
package com.qualatra.ora.model.smscode.verifysms;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface VerifySmsCodeListener {

    void onVerifySmsResponse(VerifySmsCodeResponse verifySmsCodeResponse,
                             NetProgressDialog progressDialog);

}
