/*
 * Tells this brand's dashcams (code 0) from other models (code 1), with a static code table built
 * once at class load for reverse lookup through getValue.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

import java.io.Serializable;

public enum ProductType implements Serializable {
    // 本品牌行车记录仪
    HIKVISION(0),

    // 其他型号行车记录仪
    OTHER(1);

    private static SparseArray<ProductType> types = new SparseArray<ProductType>();

    static {
        for (ProductType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    ProductType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns null for other codes.
     */
    public static ProductType getValue(int type) {
        return types.get(type);
    }
}
