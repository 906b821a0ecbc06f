/*
 * Receives the set-contact result together with the progress dialog shown.
 */
package com.qualatra.ora.model.mine.emergency.set;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface EmergencyListener {
    void onSetEmergency(EmergencyResponse emergencyResponse, NetProgressDialog dialog);
}
