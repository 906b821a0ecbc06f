/*
 * The response to a phone bind, built on JsonSSOBaseResponse. It holds a single object with an SSO
 * part and a TSP part.
 */
package com.qualatra.ora.model.otherlogin.bindphone;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class BindPhoneResponse extends JsonSSOBaseResponse {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * The class is static, so it can be created without an outer response instance. Either part
     * stays null if never set, so both need a null check before use.
     */
    public static class ObjectBean {
        private BindPhoneSSOBean SSO;
        private BindPhoneTSPBean TSP;

        public BindPhoneSSOBean getSSO() {
            return SSO;
        }

        public void setSSO(BindPhoneSSOBean SSO) {
            this.SSO = SSO;
        }

        public BindPhoneTSPBean getTSP() {
            return TSP;
        }

        public void setTSP(BindPhoneTSPBean TSP) {
            this.TSP = TSP;
        }
    }
}
