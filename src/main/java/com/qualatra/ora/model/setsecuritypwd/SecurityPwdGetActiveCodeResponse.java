/*
 * Adds nothing to JsonSSOBaseResponse; the outcome is read only from the inherited fields.
 */
package com.qualatra.ora.model.setsecuritypwd;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class SecurityPwdGetActiveCodeResponse extends JsonSSOBaseResponse {
}
