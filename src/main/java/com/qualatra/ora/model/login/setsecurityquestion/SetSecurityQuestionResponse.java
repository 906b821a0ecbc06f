/*
 * Response type for the security-question call, adding nothing to JsonBaseResponse.
 */
package com.qualatra.ora.model.login.setsecurityquestion;

import com.qualatra.ora.model.base.http.JsonBaseResponse;

public class SetSecurityQuestionResponse extends JsonBaseResponse {
    public SetSecurityQuestionResponse() {
        super();
    }
}
