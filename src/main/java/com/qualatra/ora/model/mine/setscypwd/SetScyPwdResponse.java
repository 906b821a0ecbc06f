/*
 * Adds no fields; SetScyPwdModel fills in only its inherited header and error fields.
 */
package com.qualatra.ora.model.mine.setscypwd;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class SetScyPwdResponse extends JsonBaseResponse {
}
