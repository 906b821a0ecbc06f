/*
 * Callback through which SetEngineSettingsModel delivers each engine-settings result, success or
 * error, along with the progress dialog.
 */
package com.qualatra.ora.model.haval.setenginesettings;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SetEngineSettingsListener {
	
	public abstract void onSetEngineSettingsListener(SetEngineSettingsResponse setEngineSettingsResponse,
			NetProgressDialog progressDialog);
}
