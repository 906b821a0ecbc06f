/*
 * Declares the callback that receives an evaluate result together with its progress dialog.
 */
package com.qualatra.ora.model.evaluate;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface EvaluateListener {
	void onEvaluateResponse(EvaluateResponse response, NetProgressDialog progressDialog);
}
