package com.qualatra.ora.model.otherlogin.bindotheraccount;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

/**
 * Adds no members; the error code, message and app error code used by the bind callback are all
 * inherited.
 */
public class BindOtherAccountResponse extends JsonSSOBaseResponse {
}
