package com.hikvision.dashcamsdkpre.listener;

/**
 * 连接设备结果的监听
 */
public interface ConnectListener {
    void onConnectSuccess();

    void onConnectFailed();
}
