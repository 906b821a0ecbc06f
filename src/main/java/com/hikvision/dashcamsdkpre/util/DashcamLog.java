package com.hikvision.dashcamsdkpre.util;

import android.util.Log;

/**
 * SDK 日志，调试日志默认关闭，由 setDebug 打开
 */
public class DashcamLog {
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debugLog(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void infoLog(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
