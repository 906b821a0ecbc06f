/*
 * Callback through which VehicleTypeModel delivers the parsed vehicle-type list or an error
 * response, together with the progress dialog or null.
 */
package com.qualatra.ora.model.wuyouaide.VehicleType;

import com.qualatra.ora.view.dialog.NetProgressDialog;

public interface VehicleTypeListener {
    /**
     * 获取车型列表回执
     * @param response
     * @param progressDialog
     */
    public void onGetVehicleTypeListResponse(VehicleTypeResponse response,
                                             NetProgressDialog progressDialog);
}
