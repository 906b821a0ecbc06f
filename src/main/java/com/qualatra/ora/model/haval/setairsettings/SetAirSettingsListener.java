/*
 * Receives the air-setting result together with the progress dialog held by the callback, which
 * may be null.
 */
package com.qualatra.ora.model.haval.setairsettings;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SetAirSettingsListener {

    void onSetAirSettingsListener(SetAirSettingsResponse response, NetProgressDialog dialog);
}
