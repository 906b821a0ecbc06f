package com.hikvision.dashcamsdkpre.util;

/**
 * 数据接收回调：把连接收到的数据交给 onDataReceived 处理
 */
public abstract class DataReceiveCallback implements DataReceiver {
    @Override
    public void onReceive(byte[] data) {
        onDataReceived(data);
    }

    public abstract void onDataReceived(byte[] message);
}
