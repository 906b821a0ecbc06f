/*
 * Callback that receives a login result along with the progress dialog.
 */
package com.qualatra.ora.model.login.login;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface LoginListener {
    void onLoginListener(LoginResponse response, NetProgressDialog progressDialog);
}
