/*
 * Codes for video categories used in lookups, with 9 selecting all videos; a static table is
 * filled once at class load, and getValue returns null for codes with no entry, such as 2.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum VideoType {
    // 普通视频
    NORMAL_VIDEO(0),

    // 事件视频
    EVENT_VIDEO(1),

    // 手动视频
    MANUAL_VIDEO(1),

    // 报警视频
    ALERT_VIDEO(3),

    // 全部视频
    ALL_VIDEO(9);

    private static SparseArray<VideoType> types = new SparseArray<VideoType>();

    static {
        for (VideoType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    VideoType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    public static VideoType getValue(int type) {
        return types.get(type);
    }
}
