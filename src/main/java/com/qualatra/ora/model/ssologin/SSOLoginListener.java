/*
 * Receives a login result together with the progress dialog that was shown for that request.
 */
package com.qualatra.ora.model.ssologin;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SSOLoginListener {
    void onLoginListener(SSOLoginResponse respons, NetProgressDialog progressDialog);
}
