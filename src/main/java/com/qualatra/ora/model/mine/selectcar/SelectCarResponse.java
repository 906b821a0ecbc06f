/*
 * Reply to the vehicle-switch call. It adds the vehicle status object, which fastjson fills from
 * the body's vehicleSts field, to the common header and error fields.
 */
package com.qualatra.ora.model.mine.selectcar;

import com.qualatra.ora.bean.TSPVehicleStatusBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class SelectCarResponse extends JsonBaseResponse {

    private TSPVehicleStatusBean vehicleSts;

    public TSPVehicleStatusBean getVehicleSts() {
        return vehicleSts;
    }

    public void setVehicleSts(TSPVehicleStatusBean vehicleSts) {
        this.vehicleSts = vehicleSts;
    }
}
