/*
 * Declares nothing of its own; the header and error setters come from JsonBaseResponse.
 */
package com.qualatra.ora.model.securitypwdidverification;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class SecurityPwdIdVerificationResponse extends JsonBaseResponse {

}
