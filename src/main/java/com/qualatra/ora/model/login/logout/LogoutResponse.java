/*
 * Logout result; it adds no fields beyond the base JSON response.
 */
package com.qualatra.ora.model.login.logout;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class LogoutResponse extends JsonBaseResponse {
	
}
