/*
 * Reply type for the wake-up request; it adds nothing to JsonBaseResponse.
 */
package com.qualatra.ora.model.haval.wakeuptbox;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class WakeupTboxResponse extends JsonBaseResponse {
}
