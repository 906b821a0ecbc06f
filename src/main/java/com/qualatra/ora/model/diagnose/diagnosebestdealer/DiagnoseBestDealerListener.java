/*
 * Callback contract that receives the best-dealer result, parsed or error-filled, and the progress
 * dialog.
 */
package com.qualatra.ora.model.diagnose.diagnosebestdealer;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface DiagnoseBestDealerListener {
	void onBestDealerListener(DiagnoseBestDealerResponse response, NetProgressDialog dlg);
}
