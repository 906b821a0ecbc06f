/*
 * Declares no members, so it behaves exactly as JsonBaseRequest does.
 */
package com.qualatra.ora.model.message;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class MessageRequest extends JsonBaseRequest {
}
