package com.qualatra.ora.model.smscode.verifysms;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 检验短信验证码
 */
public class VerifySmsCodeResponse extends JsonBaseResponse {


}
