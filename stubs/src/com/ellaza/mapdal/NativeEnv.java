// Stand-in for the map engine's native environment (com.ellaza.mapdal.NativeEnv): the main thread id and
// the engine's licence check, which in this stand-in always refuses.
package com.ellaza.mapdal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeEnv {
	/** the error code of a refused authorisation */
	public static final int AUTH_REFUSED = 1;

	public interface AuthCallback {
		void onAuthResult(int errorCode, String message);
	}

	public static long getMainThreadId() {
		return Looper.getMainLooper().getThread().getId();
	}

	/** starts the engine; its authorisation is answered later on the main thread, always refused */
	public static void init(Context context, final AuthCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAuthResult(AUTH_REFUSED, "地图授权失败：地图引擎未获授权");
			}
		});
	}
}
