/*
 * Maps notification type codes to constants. Only code 0 is defined, so the -1 that
 * NormalNotificationBO uses for a missing type resolves to null.
 */
package com.hikvision.dashcamsdkpre.enums;

import java.io.Serializable;

/**
 * 普通通知（msgId 16384）的类型
 */
public enum NormalNotificationType implements Serializable {
    // 设备已被其它手机连接，本连接断开
    DISCONNECT_SHUTDOWN(0);

    private int mType;

    NormalNotificationType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * 未定义的值返回 null
     */
    public static NormalNotificationType getValue(int type) {
        for (NormalNotificationType value : values()) {
            if (value.mType == type) {
                return value;
            }
        }
        return null;
    }
}
