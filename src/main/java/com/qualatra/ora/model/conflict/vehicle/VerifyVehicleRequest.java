/*
 * Request type for the vehicle check, adding nothing to its base class.
 */
package com.qualatra.ora.model.conflict.vehicle;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class VerifyVehicleRequest extends JsonBaseRequest {
	

    public VerifyVehicleRequest() {}
}
