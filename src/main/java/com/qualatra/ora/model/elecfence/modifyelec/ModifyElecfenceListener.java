/*
 * Receives a fence-update result together with the progress dialog used for its request.
 */
package com.qualatra.ora.model.elecfence.modifyelec;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface ModifyElecfenceListener {
	public void onModifyElecfence(ModifyElecfenceResponse response, NetProgressDialog mDialog);
}
