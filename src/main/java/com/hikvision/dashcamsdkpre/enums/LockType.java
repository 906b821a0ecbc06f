/*
 * Maps lock state to codes, 0 for unlocked and 1 for locked, and keeps a static SparseArray so
 * getValue converts a code back into a constant.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum LockType {
    // 是否加锁：未加锁
    UNLOCK(0),

    // 是否加锁：加锁
    LOCK(1);

    private static SparseArray<LockType> types = new SparseArray<LockType>();

    static {
        for (LockType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    LockType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static LockType getValue(int type) {
        return types.get(type);
    }
}
