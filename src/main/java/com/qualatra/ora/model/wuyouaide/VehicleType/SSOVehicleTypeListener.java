/*
 * Callback through which SSOVehicleTypeModel delivers the vehicle-type list result, together with
 * the progress dialog the request showed, or null when none was shown.
 */
package com.qualatra.ora.model.wuyouaide.VehicleType;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface SSOVehicleTypeListener {
    /**
     * 获取车型列表回执
     * @param response
     * @param progressDialog
     */
    public void onGetVehicleTypeListResponse(SSOVehicleTypeResponse response,
                                             NetProgressDialog progressDialog);
}
