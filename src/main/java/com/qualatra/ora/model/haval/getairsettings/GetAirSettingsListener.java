/*
 * Callback contract through which the air-settings model returns each result or error.
 */
package com.qualatra.ora.model.haval.getairsettings;

public interface GetAirSettingsListener {

    void onGetAirSettingsListener(GetAirSettingsResponse response);

}
