/*
 * Photo capture modes keyed by code, 0 normal, 1 alert and 2 platform; a static SparseArray built
 * at class load lets getValue invert getType.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

/**
 * description 拍照模式类型：0－普通拍照；1－报警照片；2-平台拍照。
 */
public enum TakePhotoType {
    // 普通拍照
    NORMAL_PHOTO(0),

    // 报警照片
    ALERT_PHOTO(1),

    // 平台拍照
    PLATFORM_PHOTO(2);

    private static SparseArray<TakePhotoType> types = new SparseArray<TakePhotoType>();

    static {
        for (TakePhotoType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    TakePhotoType(int authMode) {
        mType = authMode;
    }

    public int getType() {
        return mType;
    }

    /**
     * Codes outside 0 to 2 return null.
     */
    public static TakePhotoType getValue(int type) {
        return types.get(type);
    }
}
