/*
 * Vehicle-status reply. fastjson fills vehicleSts from the body data, and it stays null when there
 * is no body or when the error helper built the response.
 */
package com.qualatra.ora.model.haval.vehiclestatus;

import com.qualatra.ora.bean.TSPVehicleStatusBean;
import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetVehicleStatusResponse extends JsonBaseResponse {
	
	private TSPVehicleStatusBean vehicleSts;

	public TSPVehicleStatusBean getVehicleSts() {
		return vehicleSts;
	}
	
	public void setVehicleSts(TSPVehicleStatusBean vehicleSts) {
		this.vehicleSts = vehicleSts;
	}

}
