/*
 * Listener contract through which nickname results reach the caller, together with the progress
 * dialog.
 */
package com.qualatra.ora.model.mine.nickname;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface UpdateNickNameListener {

    void onUpdateNameResponse(UpdateNickNameResponse updateNickNameResponse, NetProgressDialog progressDialog);
}
