/*
 * Receives JPush broadcasts and logs the action and every extra to logcat and to the log file. It
 * then dispatches by action: a registration stores its ID on the shared JPushManager, and message,
 * notification, notification-opened, rich-push and connection events go to the listener set on
 * that manager, if there is one. printBundle turns the extras into readable text and expands the
 * JSON in the EXTRA string into one line per field.
 */
package com.qualatra.ora.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ellaza.mapdal.Logger;
import com.qualatra.nilogfile.FileUtils;
import com.qualatra.nilogfile.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush消息接收
 *
 */

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG";

    private JPushManager jPushManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // Fetches the shared manager on every broadcast; if this is the first call in the
            // process, the broadcast context becomes the one the manager keeps.
            jPushManager = JPushManager.getInstance(context);
            Bundle bundle = intent.getExtras();
            // printBundle runs twice, once for each log.
            LogUtils.dInfo(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            FileUtils.saveToFile("[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // A null action makes the string switch throw NullPointerException. That exception,
            // and any other such as the one from null extras in printBundle, is caught below and
            // the broadcast ends without dispatch.
            switch (intent.getAction()) {
                case "cn.jpush.android.intent.REGISTRATION"://注册成功
                    String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                    LogUtils.dInfo(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
                    // getRegistrationID later returns this stored ID instead of querying the SDK.
                    jPushManager.setRegistrationID(regId);
                    break;
                case "cn.jpush.android.intent.MESSAGE_RECEIVED"://自定义消息
                    LogUtils.dInfo(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                    // Each event is dropped when no listener is set; the listener is read again
                    // for the call itself.
                    if (jPushManager.getListener() != null) {
                        jPushManager.getListener().onMessageReceived(bundle.getString("cn.jpush.android.MSG_ID"), bundle.getString("cn.jpush.android.TITLE"), bundle.getString("cn.jpush.android.MESSAGE"), bundle.getString("cn.jpush.android.EXTRA"));
                    }
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_RECEIVED"://通知
                    LogUtils.dInfo(TAG, "[JPushReceiver] 接收到推送下来的通知");
                    if (jPushManager.getListener() != null) {
                        // getInt gives 0 when the notification id is absent.
                        jPushManager.getListener().onNotificationReceived(bundle.getInt("cn.jpush.android.NOTIFICATION_ID"), bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"), bundle.getString("cn.jpush.android.ALERT"), bundle.getString("cn.jpush.android.EXTRA"));
                    }
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_OPENED"://点击了通知
                    LogUtils.dInfo(TAG, "[JPushReceiver] 用户点击打开了通知");
                    if (jPushManager.getListener() != null) {
                        jPushManager.getListener().onNotificationClick(bundle.getInt("cn.jpush.android.NOTIFICATION_ID"), bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"), bundle.getString("cn.jpush.android.ALERT"), bundle.getString("cn.jpush.android.EXTRA"));
                    }
                    break;
                case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":
                    LogUtils.dInfo(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                    if (jPushManager.getListener() != null) {
                        jPushManager.getListener().onRickpushCallback(bundle.getString("cn.jpush.android.EXTRA"));
                    }
                    break;
                case "cn.jpush.android.intent.CONNECTION":
                    // Defaults to false when the extra is missing; the same extra is read again
                    // for the listener call.
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                    LogUtils.dInfo(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
                    if (jPushManager.getListener() != null) {
                        jPushManager.getListener().onConnectionChange(intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false));
                    }
                    break;
                default:
                    LogUtils.dInfo(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
                    break;
            }
        }catch(Exception e){
        }
    }

    /**
     * Writes one line per extra, reading the notification id as int and the connection change as
     * boolean so their values print; an empty bundle gives an empty string.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line, only a logcat note.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // For an EXTRA of {"a":1,"b":"x"} this adds two lines,
                    // "key:cn.jpush.android.EXTRA, value: [a - 1]" and "... [b - x]". Malformed
                    // JSON adds no EXTRA line and logs an error.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // All other keys print through bundle.get and string concatenation, so a null
                // value prints as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
