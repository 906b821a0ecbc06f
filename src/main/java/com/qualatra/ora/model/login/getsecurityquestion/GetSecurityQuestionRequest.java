package com.qualatra.ora.model.login.getsecurityquestion;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

/**
*  @功能:获取安保问题Request
*/
public class GetSecurityQuestionRequest extends JsonBaseRequest {
}
