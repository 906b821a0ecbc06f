package com.hikvision.playerlibrary;

import android.util.Log;

/**
 * 播放库日志
 */
public class HikPlayerLog {
    public static void infoLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
