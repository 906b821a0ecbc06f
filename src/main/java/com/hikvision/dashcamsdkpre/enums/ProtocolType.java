/*
 * Maps the transport protocols TCP and UDP to codes 0 and 1, and fills a static SparseArray at
 * class load so getValue can invert getType.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum ProtocolType {
    TCP(0),

    UDP(1);

    private static SparseArray<ProtocolType> types = new SparseArray<ProtocolType>();

    static {
        for (ProtocolType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    ProtocolType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public static ProtocolType getValue(int type) {
        return types.get(type);
    }
}
