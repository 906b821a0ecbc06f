// Stand-in for the location SDK's key-check result listener (com.ellaza.android.location.QFAuthResultListener).
package com.ellaza.android.location;

public interface QFAuthResultListener {
	void onAuthResult(boolean success, String message);
}
