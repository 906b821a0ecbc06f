/*
 * Adds nothing to JsonBaseResponse; it serves as the verification-code reply type.
 */
package com.qualatra.ora.model.smscode.getsms;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class GetActiveCodeResponse extends JsonBaseResponse {

}
