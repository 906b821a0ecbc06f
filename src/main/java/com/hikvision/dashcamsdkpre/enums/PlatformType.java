/*
 * Codes for the platform kind, 0 UNKNOWN, 1 EHOME and 2 IOV; the static table filled at class load
 * backs getValue.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

/**
 * description 枚举，0-未知平台，1- Ehome, 2- iov
 */
public enum PlatformType {
    UNKNOWN(0),
    EHOME(1),
    IOV(2);

    private static SparseArray<PlatformType> types = new SparseArray<PlatformType>();

    static {
        for (PlatformType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    public int getType() {
        return mType;
    }

    PlatformType(int authMode) {
        mType = authMode;
    }

    /**
     * An unmapped code gives null, not UNKNOWN, so callers must handle null themselves.
     */
    public static PlatformType getValue(int status) {
        return types.get(status);
    }
}
