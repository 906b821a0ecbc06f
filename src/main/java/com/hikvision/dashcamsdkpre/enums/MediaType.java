/*
 * Codes for media kinds: normal video 0, event video 1, user data 2. A static table built at class
 * load lets getValue invert getType, giving null for other codes.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

import java.io.Serializable;

public enum MediaType implements Serializable {
    // 普通视频
    NORMAL_VIDEO(0),

    // 事件视频
    EVENT_VIDEO(1),

    USER_DATA(2);

    private static SparseArray<MediaType> types = new SparseArray<MediaType>();

    static {
        for (MediaType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    MediaType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static MediaType getValue(int type) {
        return types.get(type);
    }
}
