/*
 * Codes for main stream (1) and sub stream (2), with a static table filled at class load so
 * getValue maps a code back; 0 maps to nothing and yields null.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum StreamType {
    // 主码流
    MAIN_STREAM(1),

    // 子码流
    SUB_STREAM(2);

    private static SparseArray<StreamType> types = new SparseArray<StreamType>();

    static {
        for (StreamType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    StreamType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static StreamType getValue(int type) {
        return types.get(type);
    }
}
