package com.qualatra.ora.model.wuyouaide.reservation.serviceprovider;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

/**
 * 服务商城市列表请求参数。
 */
public class ReservationGetCityListRequest extends JsonBaseRequest {
}
