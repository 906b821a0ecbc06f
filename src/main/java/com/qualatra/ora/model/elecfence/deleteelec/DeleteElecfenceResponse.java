package com.qualatra.ora.model.elecfence.deleteelec;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

/**
 * 删除电子围栏
 */
public class DeleteElecfenceResponse extends JsonBaseResponse
{
}
