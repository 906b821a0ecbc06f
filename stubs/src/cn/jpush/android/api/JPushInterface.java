// Stand-in for the JPush push SDK (cn.jpush.android): no push service here, so nothing registers or arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    /** No push server, so the device never gets a registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
