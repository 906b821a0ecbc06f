/*
 * Declares no fields; an evaluation reply uses only the inherited header and error fields.
 */
package com.qualatra.ora.model.ecall;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class ECallResponse extends JsonBaseResponse {

}
