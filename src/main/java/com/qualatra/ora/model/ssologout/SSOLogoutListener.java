/*
 * Callback through which SSOLogoutModel delivers either the parsed logout response or a response
 * built for an error.
 */
package com.qualatra.ora.model.ssologout;

public interface SSOLogoutListener {
    /**
     * SSO登出回执
     */
    public void onSSOLogoutListener(SSOLogoutResponse response);
}
