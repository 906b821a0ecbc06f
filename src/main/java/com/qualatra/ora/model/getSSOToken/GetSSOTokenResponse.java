/*
 * Holds the SSO token refresh reply. The error code and message come from JsonSSOBaseResponse, and
 * the new token data sits under object, with fastjson filling the fields by setter name.
 */
package com.qualatra.ora.model.getSSOToken;

import com.qualatra.ora.model.base.http.JsonSSOBaseResponse;

/**
 * 上传token返回
 */

public class GetSSOTokenResponse extends JsonSSOBaseResponse {

    /**
     * Null when the reply has no object key, as in the error-only responses GetSSOTokenModel
     * builds.
     */
    private ObjectBean object;


    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Static nested so fastjson can create it without an enclosing GetSSOTokenResponse instance.
     */
    public static class ObjectBean {

        private String ptToken;
        private int ptExpireTime;
        private int ptRefreshExpireTime;

        public String getPtToken() {
            return ptToken;
        }

        public void setPtToken(String ptToken) {
            this.ptToken = ptToken;
        }

        public int getPtExpireTime() {
            return ptExpireTime;
        }

        public void setPtExpireTime(int ptExpireTime) {
            this.ptExpireTime = ptExpireTime;
        }

        public int getPtRefreshExpireTime() {
            return ptRefreshExpireTime;
        }

        public void setPtRefreshExpireTime(int ptRefreshExpireTime) {
            this.ptRefreshExpireTime = ptRefreshExpireTime;
        }
    }

}
