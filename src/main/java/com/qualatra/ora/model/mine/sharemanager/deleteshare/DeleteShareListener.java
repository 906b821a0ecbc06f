/*
 * Callback that receives a delete-share result together with the request's progress dialog.
 */
package com.qualatra.ora.model.mine.sharemanager.deleteshare;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface DeleteShareListener {
	public void onDeleteShareResponse(DeleteShareResponse response,NetProgressDialog progressDialog);

}
