/*
 * Callbacks JPushReceiver invokes with the extras of each handled JPush action; extra is the
 * unparsed EXTRA string.
 */
package com.qualatra.ora.base.push;

/**
 * jpush监听
 *
 */
public interface OnJPushReceivedListener {
    void onMessageReceived(String msgId, String title, String message, String extra);

    void onNotificationReceived(int notificationId, String title, String alert, String extra);

    void onNotificationClick(int notificationId, String title, String alert, String extra);

    /**
     * Receives only the EXTRA string of a rich-push callback.
     */
    void onRickpushCallback(String extra);

    void onConnectionChange(boolean connectState);
}
