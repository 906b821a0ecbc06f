/*
 * Reset-password result; it adds no fields beyond the base JSON response.
 */
package com.qualatra.ora.model.login.resetpwd;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class ResetPasswordResponse extends JsonBaseResponse {

}
