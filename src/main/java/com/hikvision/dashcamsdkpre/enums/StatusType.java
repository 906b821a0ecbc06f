/*
 * Connection states keyed by status code, 0 connected and 1 disconnected; the static table built
 * at class load is keyed by getStatus, and getValue returns null for other codes.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum StatusType {
    // 连接成功
    CONNECTED(0),

    // 连接断开
    DISCONNECTED(1);

    private static SparseArray<StatusType> types = new SparseArray<StatusType>();

    static {
        for (StatusType type : values()) {
            types.put(type.getStatus(), type);
        }
    }

    private int mStatus;

    StatusType(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    public static StatusType getValue(int status) {
        return types.get(status);
    }
}
