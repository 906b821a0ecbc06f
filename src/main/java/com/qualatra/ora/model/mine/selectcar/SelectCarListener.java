/*
 * Listener contract that receives vehicle-switch results along with the progress dialog.
 */
package com.qualatra.ora.model.mine.selectcar;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SelectCarListener {

    void onSelectCarResponse(SelectCarResponse selectCarResponse, NetProgressDialog progressDialog);
}
