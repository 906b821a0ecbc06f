/*
 * Response type for the vehicle check, adding nothing to its base class.
 */
package com.qualatra.ora.model.conflict.vehicle;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class VerifyVehicleResponse extends JsonBaseResponse {
	

    public VerifyVehicleResponse() {}
}
