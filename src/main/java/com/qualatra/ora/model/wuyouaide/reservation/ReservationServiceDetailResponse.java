/*
 * Adds no fields to JsonBaseResponse; it only gives that response its own type.
 */
package com.qualatra.ora.model.wuyouaide.reservation;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class ReservationServiceDetailResponse extends JsonBaseResponse {
}
