/*
 * Callback that receives a logout result, with no progress dialog passed.
 */
package com.qualatra.ora.model.login.logout;

public interface LogoutListener {
	void onLogoutListener(LogoutResponse response);
}
