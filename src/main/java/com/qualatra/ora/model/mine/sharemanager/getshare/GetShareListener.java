/*
 * Callback that receives a get-share result and the request's progress dialog.
 */
package com.qualatra.ora.model.mine.sharemanager.getshare;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface GetShareListener {
	public void onGetShareResponse(GetShareResponse response,NetProgressDialog progressDialog);

}
