/*
 * Describes recording state by code: 0 not recording, 1 normal recording, 2 event recording. A
 * static table filled at class load lets getValue turn a reported code into a constant.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum RecordStatusType {
    // 未录像状态
    NOT_RECORD(0),

    // 正常录像状态
    NORMAL_RECORD(1),

    // 事件录像状态
    EVENT_RECORD(2);

    private static SparseArray<RecordStatusType> types = new SparseArray<RecordStatusType>();

    static {
        for (RecordStatusType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    RecordStatusType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static RecordStatusType getValue(int type) {
        return types.get(type);
    }
}
