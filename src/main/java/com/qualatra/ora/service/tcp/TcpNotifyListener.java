/*
 * Callback that receives the type code of each forwarded push notification.
 */
package com.qualatra.ora.service.tcp;

public interface TcpNotifyListener {
    public void onTcpNotify(int type);
}
