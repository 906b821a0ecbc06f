package com.hikvision.dashcamsdkpre.listener;

/**
 * 会话心跳开始/停止的监听
 */
public interface WifiHeartBeatListener {
    void onHeartBeatStart();

    void onHeartBeatStop();
}
