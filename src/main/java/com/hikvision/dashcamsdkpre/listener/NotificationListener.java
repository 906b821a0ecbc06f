package com.hikvision.dashcamsdkpre.listener;

import com.hikvision.dashcamsdkpre.EventNotificationBO;
import com.hikvision.dashcamsdkpre.NormalNotificationBO;

/**
 * 设备主动上报的通知（16384 普通通知，16385 事件通知）
 */
public interface NotificationListener {
    void onNormalNotificationArrive(NormalNotificationBO bo);

    void onEventNotificationArrive(EventNotificationBO bo);
}
