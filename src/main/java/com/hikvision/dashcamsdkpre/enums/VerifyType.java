/*
 * Verification modes AUTO, CHAP and PAP mapped to codes 0, 1 and 2, with a static table filled at
 * class load so getValue turns a code back into its constant.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum VerifyType {
    // auto verify
    AUTO(0),

    // chap verify
    CHAP(1),

    // pap verify
    PAP(2);

    private static SparseArray<VerifyType> types = new SparseArray<VerifyType>();

    static {
        for (VerifyType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    VerifyType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static VerifyType getValue(int type) {
        return types.get(type);
    }
}
