/*
 * Carries one storage medium's status from a device reply. resolve reads the driver number, total
 * and available space, residual life and health status from the reply payload. The Parcel
 * constructor and readFromParcel restore the same five fields, after the BaseBO part, in the order
 * writeToParcel writes them.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class GetStorageInfoBO extends BaseBO implements Parcelable {
    private int mDriver;
    private int mTotalSpace;
    private int mFreeSpace;
    private String mResidualLife;
    private String mHealthStatus;

    public GetStorageInfoBO() {

    }

    /**
     * The order must match writeToParcel: three ints, then two strings.
     */
    protected GetStorageInfoBO(Parcel in) {
        super(in);
        mDriver = in.readInt();
        mTotalSpace = in.readInt();
        mFreeSpace = in.readInt();
        mResidualLife = in.readString();
        mHealthStatus = in.readString();
    }

    public static final Creator<GetStorageInfoBO> CREATOR = new Creator<GetStorageInfoBO>() {
        @Override
        public GetStorageInfoBO createFromParcel(Parcel in) {
            return new GetStorageInfoBO(in);
        }

        @Override
        public GetStorageInfoBO[] newArray(int size) {
            return new GetStorageInfoBO[size];
        }
    };

    public int getDriver() {
        return mDriver;
    }

    public int getTotalSpace() {
        return mTotalSpace;
    }

    public int getFreeSpace() {
        return mFreeSpace;
    }

    public String getResidualLife() {
        return mResidualLife;
    }

    public String getHealthStatus() {
        return mHealthStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first, matching the super call at the start of both readers.
        super.writeToParcel(dest, flags);
        dest.writeInt(mDriver);
        dest.writeInt(mTotalSpace);
        dest.writeInt(mFreeSpace);
        dest.writeString(mResidualLife);
        dest.writeString(mHealthStatus);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mDriver = in.readInt();
        mTotalSpace = in.readInt();
        mFreeSpace = in.readInt();
        mResidualLife = in.readString();
        mHealthStatus = in.readString();
    }

    @Override
    public void resolve(JSONObject rootObject) {
        JSONObject paramObject = resolveParamObject(rootObject);
        // Without a payload the object keeps its previous values, which are zeros and nulls for a
        // fresh instance.
        if (paramObject == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric key, so an absent driver or space value
        // reads as 0.
        mDriver = paramObject.optInt("driver");
        mTotalSpace = paramObject.optInt("totalSpace");
        // Free space comes from the JSON key "available".
        mFreeSpace = paramObject.optInt("available");
        mResidualLife = paramObject.optString("residualLife");
        mHealthStatus = paramObject.optString("healthStatus");
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
