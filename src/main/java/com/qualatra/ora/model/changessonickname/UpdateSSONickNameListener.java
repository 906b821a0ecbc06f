/*
 * Delivers a nickname-change result together with the request's progress dialog.
 */
package com.qualatra.ora.model.changessonickname;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface UpdateSSONickNameListener {

	void onUpdateNameResponse(UpdateSSONickNameResponse response, NetProgressDialog dialog);
}
