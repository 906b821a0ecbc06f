/*
 * Callback that receives the emergency contact fetch result, success or error.
 */
package com.qualatra.ora.model.mine.emergency.get;

public interface GetEmergencyListener {
    void onGetEmergency(GetEmergencyResponse getEmergencyResponse);
}
