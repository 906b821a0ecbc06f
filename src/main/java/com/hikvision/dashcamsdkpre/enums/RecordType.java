/*
 * Codes for recording modes: 0 regular, 1 manual, 2 time-lapse. The static SparseArray is filled
 * once at class load, and getValue returns the matching constant or null for codes outside 0 to 2.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

import java.io.Serializable;

public enum RecordType implements Serializable {
    // 常规录像
    NORMAL_RECORD(0),

    // 手动录像
    MANUAL_RECORD(1),

    // 延时摄影录像
    TIMELAPSE_RECORD(2);

    private static SparseArray<RecordType> types = new SparseArray<RecordType>();

    static {
        for (RecordType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    RecordType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static RecordType getValue(int type) {
        return types.get(type);
    }
}
