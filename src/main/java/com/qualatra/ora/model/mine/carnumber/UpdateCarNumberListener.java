/*
 * Receives each car-number update result, success or error, together with the progress dialog.
 */
package com.qualatra.ora.model.mine.carnumber;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface UpdateCarNumberListener {
    void onUpdateCarNumberResponse(UpdateCarNumberResponse response, NetProgressDialog progressDialog);
}
