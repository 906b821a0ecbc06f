package com.hikvision.dashcamsdkpre.util;

/**
 * 连接收到原始数据时的回调
 */
public interface DataReceiver {
    void onReceive(byte[] data);
}
