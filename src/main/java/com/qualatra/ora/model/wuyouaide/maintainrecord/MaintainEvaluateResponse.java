/*
 * Reply type for an evaluation; it adds no fields to JsonBaseResponse.
 */
package com.qualatra.ora.model.wuyouaide.maintainrecord;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class MaintainEvaluateResponse extends JsonBaseResponse {

	public MaintainEvaluateResponse() {
	}

}
