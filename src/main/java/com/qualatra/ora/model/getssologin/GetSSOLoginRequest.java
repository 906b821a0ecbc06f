/*
 * Request type for the SSO login call, adding nothing to JsonBaseRequest.
 */
package com.qualatra.ora.model.getssologin;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

/**
 * 获取单点登录信息
 */
public class GetSSOLoginRequest extends JsonBaseRequest {
	
	public GetSSOLoginRequest() {

	}
}
