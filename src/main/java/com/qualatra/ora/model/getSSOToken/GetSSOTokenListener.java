/*
 * Receives each SSO token refresh result from GetSSOTokenModel, whether success or error.
 */
package com.qualatra.ora.model.getSSOToken;

/**
 * sso token 接口上传Listener
 */

public interface GetSSOTokenListener {
    void onGetSSOTokenListener(GetSSOTokenResponse response);
}
