/*
 * The response to a third-party login on JsonSSOBaseResponse. It holds one object with an access
 * token and SSO and TSP parts, each of which can be null.
 */
package com.qualatra.ora.model.otherlogin.otherlogin;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class OtherLoginResponse extends JsonSSOBaseResponse {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * This object carries its own accessToken apart from anything inside the SSO and TSP parts;
     * the three are set independently, and any of them may be missing.
     */
    public static class ObjectBean {
        private String accessToken;
        private OtherLoginSSOBean SSO;
        private OtherLoginTSPBean TSP;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public OtherLoginSSOBean getSSO() {
            return SSO;
        }

        public void setSSO(OtherLoginSSOBean SSO) {
            this.SSO = SSO;
        }

        public OtherLoginTSPBean getTSP() {
            return TSP;
        }

        public void setTSP(OtherLoginTSPBean TSP) {
            this.TSP = TSP;
        }
    }
}
