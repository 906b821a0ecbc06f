package com.qualatra.ora.model.generalize.click;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 推广链接点击log返回
 */

public class GeneralizeClickResponse extends JsonBaseResponse {


}
