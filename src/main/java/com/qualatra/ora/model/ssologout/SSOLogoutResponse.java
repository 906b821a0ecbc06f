/*
 * Logout result; it holds only what JsonSSOBaseResponse declares.
 */
package com.qualatra.ora.model.ssologout;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class SSOLogoutResponse extends JsonSSOBaseResponse {
}
