/*
 * Receives each vehicle diagnosis result together with the progress dialog in scope for that
 * request.
 */
package com.qualatra.ora.model.haval.diagnose;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SendDiagnoseListener {
    void onSendDiagnoseListener(SendDiagnoseResponse response, NetProgressDialog dialog);
}
