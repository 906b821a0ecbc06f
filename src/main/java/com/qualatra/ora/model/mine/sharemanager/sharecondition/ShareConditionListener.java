/*
 * Callback that receives the share-condition check result, parsed or error, with the progress
 * dialog.
 */
package com.qualatra.ora.model.mine.sharemanager.sharecondition;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ShareConditionListener {

	public void onShareConditionResponse(ShareConditionResponse shareConditionResponse, NetProgressDialog progressDialog);
}
