/*
 * Callback contract through which ChargingSettingsModel delivers each parsed or error response.
 */
package com.qualatra.ora.model.haval.chargesetting;

public interface ChargingSettingsListener {
    public void onBatterySettingResponse(ChargingSettingResponse chargingSettingResponse);
}
