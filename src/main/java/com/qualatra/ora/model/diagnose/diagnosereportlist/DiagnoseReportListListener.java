/*
 * Receives the report-list request's outcome, parsed or error-filled, together with the callback's
 * progress dialog.
 */
package com.qualatra.ora.model.diagnose.diagnosereportlist;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface DiagnoseReportListListener {
    void onDiagnoseReportListListener(DiagnoseReportListResponse diagnoseReportListResponse,NetProgressDialog progressDialog);
}
