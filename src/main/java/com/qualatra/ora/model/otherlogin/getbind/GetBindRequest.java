/*
 * Declares no fields of its own; everything it holds comes from JsonBaseRequest.
 */
package com.qualatra.ora.model.otherlogin.getbind;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class GetBindRequest extends JsonBaseRequest {
}
