package com.qualatra.ora.model.getlogin;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

/**
 * 获取 DueInfo、卡退等信息、个人信息请求
 */

public class GetLoginRequest extends JsonBaseRequest {

}
