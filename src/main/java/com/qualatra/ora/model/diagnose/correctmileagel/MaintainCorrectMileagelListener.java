/*
 * Callback contract through which the mileage-correction request hands back its parsed or
 * error-filled result together with the progress dialog.
 */
package com.qualatra.ora.model.diagnose.correctmileagel;

import com.qualatra.ora.model.diagnose.maintainguide.MaintainGuideResponse;
import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface MaintainCorrectMileagelListener {
	void onCorrectMileagelListener(MaintainGuideResponse response, NetProgressDialog dlg);
}
