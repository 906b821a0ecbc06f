/*
 * Response that nests a single ObjectBean, which holds one GetLoginSSOBean and one
 * GetLoginTSPBean. Callers reach either one through getObject() followed by getSSO() or getTSP().
 */
package com.qualatra.ora.model.getssologin;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

public class GetSSOLoginResponse extends JsonSSOBaseResponse {
    /**
     * Null until set, so getObject().getSSO() throws NullPointerException when no object was
     * assigned.
     */
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {
        private GetLoginSSOBean SSO;
        private GetLoginTSPBean TSP;

        public GetLoginSSOBean getSSO() {
            return SSO;
        }

        public void setSSO(GetLoginSSOBean SSO) {
            this.SSO = SSO;
        }

        public GetLoginTSPBean getTSP() {
            return TSP;
        }

        public void setTSP(GetLoginTSPBean TSP) {
            this.TSP = TSP;
        }
    }
}
