/*
 * Chooses how playback seeks, by time (0) or by data (1), and keeps a static code table so
 * getValue maps a code back to its constant.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum SeekType {
    // 按时间定位
    SEEK_BY_TIME(0),

    // 按数据定位
    SEEK_BY_DATA(1);

    private static SparseArray<SeekType> types = new SparseArray<SeekType>();

    static {
        for (SeekType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    SeekType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static SeekType getValue(int type) {
        return types.get(type);
    }
}
