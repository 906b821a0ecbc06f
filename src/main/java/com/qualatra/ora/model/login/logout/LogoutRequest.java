/*
 * Request for the logout call; it adds nothing to the base request.
 */
package com.qualatra.ora.model.login.logout;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class LogoutRequest extends JsonBaseRequest {

	
	public LogoutRequest() {
		super();
	}
}
