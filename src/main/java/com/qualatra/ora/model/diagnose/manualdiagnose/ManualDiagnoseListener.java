/*
 * Receives the manual diagnosis result, without a progress dialog argument.
 */
package com.qualatra.ora.model.diagnose.manualdiagnose;

public interface ManualDiagnoseListener {

    void onManualDiagnoseListener(ManualDiagnoseResponse response);
}
