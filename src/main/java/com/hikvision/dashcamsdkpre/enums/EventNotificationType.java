/*
 * Codes for device event notifications, from capture at 1 through manual record at 6, with a
 * static table filled at class load so getValue maps a received code to its constant.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

import java.io.Serializable;

public enum EventNotificationType implements Serializable {
    // 抓拍事件
    CAPTURE(1),

    // 设备唤醒事件
    DEVICE_WAKE_UP(2),

    // 停车监控事件
    PARK_MONITOR(3),

    // 碰撞录像事件
    CRASH_RECORD(4),

    // 碰撞抓拍事件
    CRASH_IMAGE(5),

    // 手动录像事件
    MANUAL_RECORD(6);

    private static SparseArray<EventNotificationType> types = new SparseArray<EventNotificationType>();

    static {
        for (EventNotificationType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    EventNotificationType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Codes start at 1, so 0 and anything above 6 return null.
     */
    public static EventNotificationType getValue(int type) {
        return types.get(type);
    }
}
