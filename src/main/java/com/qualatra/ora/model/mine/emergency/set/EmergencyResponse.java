package com.qualatra.ora.model.mine.emergency.set;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 设置紧急联系人返回对象
 * 
 */
public class EmergencyResponse extends JsonBaseResponse {

}
