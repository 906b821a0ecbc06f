/*
 * Response type for the account check, with no fields beyond its base class.
 */
package com.qualatra.ora.model.conflict.account;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class VerifyAccountResponse extends JsonBaseResponse {
	

    public VerifyAccountResponse() {}
}
