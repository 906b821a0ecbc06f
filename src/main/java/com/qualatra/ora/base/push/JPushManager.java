/*
 * Wraps the JPush SDK calls the app uses (init, stop, resume and debug mode) around one stored
 * Context. It also holds the registration ID and a single listener, which JPushReceiver reads to
 * forward push events.
 */
package com.qualatra.ora.base.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush管理类
 *
 */

public class JPushManager {
    private static JPushManager jPushManager;
    private Context context;
    private String registrationID;
    private OnJPushReceivedListener listener;

    private String TAG = "JPushManager";

    public JPushManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call with that call's context; later calls return the same
     * instance and ignore their context argument.
     */
    public static JPushManager getInstance(Context context) {
        if (jPushManager == null) {
            jPushManager = new JPushManager(context);
        }
        return jPushManager;
    }

    public void initJPush() {
        //设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    public void stopJPush() {
        JPushInterface.stopPush(context);
    }

    public void resumeJPush() {
        JPushInterface.resumePush(context);
    }

    public void setDebug(boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    /**
     * Returns the ID set by the receiver if there is one, otherwise asks the SDK and caches a
     * non-null result; a null from the SDK means the SDK is asked again next time.
     */
    public String getRegistrationID() {
        if (registrationID == null) {
            registrationID = JPushInterface.getRegistrationID(context);
        }
        return registrationID;
    }

    public void setListener(OnJPushReceivedListener listener) {
        this.listener = listener;
    }

    public OnJPushReceivedListener getListener() {
        return listener;
    }
}
