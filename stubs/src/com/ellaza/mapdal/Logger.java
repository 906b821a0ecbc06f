// Stand-in for the map engine's logger (com.ellaza.mapdal.Logger): hands on to android.util.Log.
package com.ellaza.mapdal;

import android.util.Log;

public class Logger {
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
