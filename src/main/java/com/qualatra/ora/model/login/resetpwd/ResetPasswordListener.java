/*
 * Callback that receives a reset-password result together with the progress dialog.
 */
package com.qualatra.ora.model.login.resetpwd;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ResetPasswordListener {
    void onResetPasswordResponse(ResetPasswordResponse response, NetProgressDialog progressDialog);
}
