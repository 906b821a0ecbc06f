/*
 * Callback through which MaintenanceGuideModel hands back its parsed or error response along with
 * the request's progress dialog.
 */
package com.qualatra.ora.model.wuyouaide.maintenanceguide;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface MaintenanceGuideListener {
    public void onGetMaintenanceGuideInfoResponse(MaintenanceGuideResponse mainTenGuideResponse,NetProgressDialog dialog);
}
