/*
 * Names the client kind, vehicle app as 0 and phone app as 1, and keeps a static code table so
 * getValue inverts getType.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

import java.io.Serializable;

public enum ClientType implements Serializable {
    VEHICLE_APP(0),
    PHONE_APP(1);

    private static SparseArray<ClientType> types = new SparseArray<ClientType>();

    static {
        for (ClientType type : values()) {
            types.put(type.getType(), type);
        }
    }

    private int mType;

    ClientType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Returns null for codes other than 0 and 1.
     */
    public static ClientType getValue(int type) {
        return types.get(type);
    }
}
