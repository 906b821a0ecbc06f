/*
 * Response that adds nothing to JsonBaseResponse; it declares no fields or methods.
 */
package com.qualatra.ora.model.mine.emergency.get;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetEmergencyResponse extends JsonBaseResponse {
}
