/*
 * Callback that receives a create-share result together with the request's progress dialog.
 */
package com.qualatra.ora.model.mine.sharemanager.createshare;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface CreateShareListener {
	public void onCreateShareResponse(CreateShareResponse response,NetProgressDialog progressDialog);
}
