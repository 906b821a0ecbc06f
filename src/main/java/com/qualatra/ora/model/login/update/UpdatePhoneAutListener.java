/*
 * Receives the UpdatePhoneAutResponse for a finished request along with that request's progress
 * dialog.
 */
package com.qualatra.ora.model.login.update;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface UpdatePhoneAutListener {
    void onUpdatePhoneAutResponse(UpdatePhoneAutResponse response,
                                  NetProgressDialog netProgressDialog);
}
