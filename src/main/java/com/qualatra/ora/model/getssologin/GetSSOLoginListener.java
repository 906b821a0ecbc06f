/*
 * Callback contract through which GetSSOLoginModel delivers every success or error response.
 */
package com.qualatra.ora.model.getssologin;

public interface GetSSOLoginListener {
	public void onGetSSOLoginListener(GetSSOLoginResponse getSSOLoginResponse);
}
