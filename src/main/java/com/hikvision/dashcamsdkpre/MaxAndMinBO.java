/*
 * Holds an integer range read from a two-element JSON array, with index 0 as the minimum and index
 * 1 as the maximum. It is both Parcelable and Serializable, and GetStorageCapabilitiesBO parcels
 * it through writeSerializable.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONArray;

public class MaxAndMinBO implements Parcelable, Serializable {

    private int mMin;
    private int mMax;

    public MaxAndMinBO() {
    }

    /**
     * Reads min and then max, the order writeToParcel uses.
     */
    protected MaxAndMinBO(Parcel in) {
        mMin = in.readInt();
        mMax = in.readInt();
    }

    public int getMin() {
        return mMin;
    }

    public int getMax() {
        return mMax;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMin);
        dest.writeInt(mMax);
    }

    public void readFromParcel(Parcel in) {
        mMin = in.readInt();
        mMax = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MaxAndMinBO> CREATOR = new Creator<MaxAndMinBO>() {
        @Override
        public MaxAndMinBO createFromParcel(Parcel in) {
            return new MaxAndMinBO(in);
        }

        @Override
        public MaxAndMinBO[] newArray(int size) {
            return new MaxAndMinBO[size];
        }
    };

    /**
     * For example, [5, 60] gives min 5 and max 60, while [5] leaves max at 0 because optInt
     * returns 0 for a missing index. A null array keeps the previous values.
     */
    public void resolve(JSONArray array) {
        if (array != null) {
            mMin = array.optInt(0);
            mMax = array.optInt(1);
        }
    }

}
