/*
 * Adds no fields to JsonBaseRequest; it only gives that request its own type.
 */
package com.qualatra.ora.model.wuyouaide.reservation;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ReservationServiceDetailRequest extends JsonBaseRequest {
}
