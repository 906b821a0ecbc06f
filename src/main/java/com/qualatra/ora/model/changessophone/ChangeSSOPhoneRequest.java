/*
 * Request body extending JsonBaseRequest with three strings: a code, the phone and a ptToken. No
 * field is checked here, so an empty code or phone reaches the server exactly as given.
 */
package com.qualatra.ora.model.changessophone;

import com.qualatra.ora.model.base.http.JsonBaseRequest;

public class ChangeSSOPhoneRequest extends JsonBaseRequest {
    private String code;
    private String phone;
    private String ptToken;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPtToken() {
        return ptToken;
    }

    public void setPtToken(String ptToken) {
        this.ptToken = ptToken;
    }
}
