/*
 * Callback that receives the modify-share result, parsed or error, along with the progress dialog.
 */
package com.qualatra.ora.model.mine.sharemanager.modifyshare;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ModifyShareListener {

	public void onModifyShareResponse(ModifyShareResponse modifyShareResponse, NetProgressDialog progressDialog);
}
