/*
 * Callback contract through which the engine-settings model returns each result or error.
 */
package com.qualatra.ora.model.haval.getenginesettings;

public interface GetEngineSettingsListener {

    void onGetEngineSettingsListener(GetEngineSettingsResponse response);

}
