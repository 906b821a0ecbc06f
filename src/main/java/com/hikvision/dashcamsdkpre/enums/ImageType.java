package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum ImageType {
    // 手动图像
    MANUAL_IMAGE(0),

    // 报警图像
    ALERT_IMAGE(1),

    // 定时图像
    TIME_IMAGE(2),

    // 全部图像
    ALL_IMAGE(9);

    private static SparseArray<ImageType> types = new SparseArray<ImageType>();

    static {
        for (ImageType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    ImageType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    /**
     * Resolves only codes 0, 1, 2 and 9. Code 9 selects all images, and any other code returns null.
     */
    public static ImageType getValue(int type) {
        return types.get(type);
    }
}
