package com.qualatra.ora.model.getSSOToken;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

/**
 * 获取SSO token请求
 */

public class GetSSOTokenRequest extends JsonBaseRequest {
}
