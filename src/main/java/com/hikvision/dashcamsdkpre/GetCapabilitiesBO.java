/*
 * Reads five top-level capability flags from the dashcam's response and carries them in a Parcel.
 * Each flag is true only when its key holds exactly 1, and the three Parcel methods share one byte
 * order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * dashcam功能能力集合返回信息
 */
public class GetCapabilitiesBO extends BaseBO implements Parcelable {

    private boolean hasBasicCapability;
    private boolean hasImageCapability;
    private boolean hasNetworkCapability;
    private boolean hasStorageCapability;
    private boolean hasIntelliDriveCapability;

    public boolean hasBasicCapability() {
        return hasBasicCapability;
    }

    public boolean hasImageCapability() {
        return hasImageCapability;
    }

    public boolean hasNetworkCapability() {
        return hasNetworkCapability;
    }

    public boolean hasStorageCapability() {
        return hasStorageCapability;
    }

    public boolean hasIntelliDriveCapability() {
        return hasIntelliDriveCapability;
    }

    @Override
    public void resolve(JSONObject data) {
        // A null parameter object leaves all five flags unchanged.
        JSONObject object = resolveParamObject(data);
        if(object != null) {
            // With a default of 0, a missing key gives false, and only the value 1 gives true:
            // "basic":2 also reads as false.
            hasBasicCapability = object.optInt("basic", 0) == 1;
            hasImageCapability = object.optInt("imageEncode", 0) == 1;
            hasNetworkCapability = object.optInt("network", 0) == 1;
            hasStorageCapability = object.optInt("storage", 0) == 1;
            hasIntelliDriveCapability = object.optInt("intelligence", 0) == 1;
        }
    }

    public GetCapabilitiesBO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five bytes, 1 for true and 0 for false, follow the base data in this order. The
        // constructor and readFromParcel read them back in the same order.
        super.writeToParcel(dest, flags);
        dest.writeByte(hasBasicCapability ? (byte) 1 : (byte) 0);
        dest.writeByte(hasImageCapability ? (byte) 1 : (byte) 0);
        dest.writeByte(hasNetworkCapability ? (byte) 1 : (byte) 0);
        dest.writeByte(hasStorageCapability ? (byte) 1 : (byte) 0);
        dest.writeByte(hasIntelliDriveCapability ? (byte) 1 : (byte) 0);
    }

    protected GetCapabilitiesBO(Parcel in) {
        super(in);
        // Any non-zero byte reads as true, which matches the 1/0 written above.
        this.hasBasicCapability = in.readByte() != 0;
        this.hasImageCapability = in.readByte() != 0;
        this.hasNetworkCapability = in.readByte() != 0;
        this.hasStorageCapability = in.readByte() != 0;
        this.hasIntelliDriveCapability = in.readByte() != 0;
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.hasBasicCapability = source.readByte() != 0;
        this.hasImageCapability = source.readByte() != 0;
        this.hasNetworkCapability = source.readByte() != 0;
        this.hasStorageCapability = source.readByte() != 0;
        this.hasIntelliDriveCapability = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unparcelling always goes through the protected Parcel constructor.
     */
    public static final Creator<GetCapabilitiesBO> CREATOR = new Creator<GetCapabilitiesBO>() {
        @Override
        public GetCapabilitiesBO createFromParcel(Parcel source) {
            return new GetCapabilitiesBO(source);
        }

        @Override
        public GetCapabilitiesBO[] newArray(int size) {
            return new GetCapabilitiesBO[size];
        }
    };
}
