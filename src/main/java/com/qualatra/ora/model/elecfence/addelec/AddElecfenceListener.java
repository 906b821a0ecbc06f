/*
 * Receives the AddElecfenceResponse from AddElecfenceModel together with the request's progress
 * dialog.
 */
package com.qualatra.ora.model.elecfence.addelec;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface AddElecfenceListener {
	void onAddElecfence(AddElecfenceResponse response, NetProgressDialog dlg);
}
