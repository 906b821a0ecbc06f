/*
 * Callback contract through which DetectionReportModel hands back each report response, or an
 * error-filled one, with the progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface DetectionReportListlistener {
	void onGetDetectionReportInfoResponse(
			DetectionReportResponse detectionReportResponse, NetProgressDialog progressDialog);
}
