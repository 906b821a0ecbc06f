/*
 * Receives the outcome of a report-detail request: a parsed or error-filled response, plus the
 * callback's progress dialog.
 */
package com.qualatra.ora.model.diagnose.diagnosereportdetail;

import com.qualatra.ora.model.diagnose.manualdiagnose.ManualDiagnoseResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface DiagnoseReportDetailListener {

    void onDiagnoseReportDetailListener(ManualDiagnoseResponse manualDiagnoseResponse, NetProgressDialog progressDialog);
}
