package com.hikvision.dashcamsdkpre.listener;

/**
 * 断开连接结果及连接意外断开的监听
 */
public interface DisconnectListener {
    void onDisconnectSuccess();

    void onDisconnectFailed(Throwable cause);

    void onConnectLost(Throwable cause);
}
