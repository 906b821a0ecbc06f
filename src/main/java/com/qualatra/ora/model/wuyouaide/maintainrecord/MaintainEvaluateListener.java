/*
 * Callback contract for MaintainEvaluateModel: it receives the evaluation reply, or an error
 * response, plus the progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface MaintainEvaluateListener {
	void onEvaluateResponse(
			MaintainEvaluateResponse maintainEvaluateResponse, NetProgressDialog progressDialog);
}
