/*
 * Codes for which camera channel is meant, 0 for all, 1 for front and 2 for back; a static table
 * built at class load turns a code back into its constant.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

import java.io.Serializable;

public enum ChannelType implements Serializable {
    // 所有
    ALL(0),

    // 前路
    FRONT(1),

    // 后路
    BACK(2);

    private static SparseArray<ChannelType> types = new SparseArray<ChannelType>();

    static {
        for (ChannelType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    ChannelType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static ChannelType getValue(int type) {
        return types.get(type);
    }
}
