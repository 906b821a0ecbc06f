/*
 * Evaluate reply type, adding nothing to JsonBaseResponse's fields.
 */
package com.qualatra.ora.model.evaluate;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class EvaluateResponse extends JsonBaseResponse {

}
