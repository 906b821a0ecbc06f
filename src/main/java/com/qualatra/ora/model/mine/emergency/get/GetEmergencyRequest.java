/*
 * Request that declares no fields of its own beyond those of JsonBaseRequest.
 */
package com.qualatra.ora.model.mine.emergency.get;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetEmergencyRequest extends JsonBaseRequest {
}
