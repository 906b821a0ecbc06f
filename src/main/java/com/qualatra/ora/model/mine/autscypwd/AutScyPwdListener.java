/*
 * Callback that receives each parsed or error response together with the progress dialog.
 */
package com.qualatra.ora.model.mine.autscypwd;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface AutScyPwdListener {
    void onAutScyPwd(AutScyPwdResponse response, NetProgressDialog progressDialog);
}
