/*
 * Callback that receives the ID-number verification result together with the NetProgressDialog of
 * the callback that produced it.
 */
package com.qualatra.ora.model.securitypwdidverification;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SecurityPwdIdVerificationListener {
    public void onSecurityPwdIdVerificationResponse(SecurityPwdIdVerificationResponse response,
                                                    NetProgressDialog progressDialog);

}
