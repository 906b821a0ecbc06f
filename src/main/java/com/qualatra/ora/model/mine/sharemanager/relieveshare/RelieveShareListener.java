/*
 * Callback that receives the relieve-share result, parsed or error, together with the progress
 * dialog.
 */
package com.qualatra.ora.model.mine.sharemanager.relieveshare;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface RelieveShareListener {

	public void onRelieveShareResponse(RelieveShareResponse relieveShareResponse, NetProgressDialog progressDialog);
}
