/*
 * Receives each bind result together with the progress dialog the model's callback showed, if any.
 */
package com.qualatra.ora.model.otherlogin.bindotheraccount;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface BindOtherAccountListener {
    void onBindOtherAccountListener(NetProgressDialog progressDialog, BindOtherAccountResponse bindOtherAccountResponse);
}
