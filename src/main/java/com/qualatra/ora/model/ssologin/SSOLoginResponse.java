/*
 * The response to an SSO login on JsonSSOBaseResponse, with one object that holds an SSO part and
 * a TSP part.
 */
package com.qualatra.ora.model.ssologin;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class SSOLoginResponse extends JsonSSOBaseResponse {
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Both parts are set independently and are null until set, so a caller needs a null check on
     * each before reading it.
     */
    public static class ObjectBean {
        private LoginSSOBean SSO;
        private LoginTSPBean TSP;

        public LoginSSOBean getSSO() {
            return SSO;
        }

        public void setSSO(LoginSSOBean SSO) {
            this.SSO = SSO;
        }

        public LoginTSPBean getTSP() {
            return TSP;
        }

        public void setTSP(LoginTSPBean TSP) {
            this.TSP = TSP;
        }
    }
}
