/*
 * Pairs normal and event audio with codes 0 and 1, filling a static SparseArray once so getValue
 * can map a device code back to its constant.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum AudioType {
    // 普通音频
    NORMAL_AUDIO(0),

    // 事件音频
    EVENT_AUDIO(1);

    private static SparseArray<AudioType> types = new SparseArray<AudioType>();

    static {
        for (AudioType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    AudioType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    /**
     * Unmapped codes give null.
     */
    public static AudioType getValue(int type) {
        return types.get(type);
    }
}
