/*
 * Request type for the SSO logout; it adds nothing to JsonBaseRequest.
 */
package com.qualatra.ora.model.ssologout;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class SSOLogoutRequest extends JsonBaseRequest{

}
