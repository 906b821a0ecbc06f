package com.qualatra.ora.model.map;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 空请求对象返回
 */
public class NothingResponse extends JsonBaseResponse {
}
