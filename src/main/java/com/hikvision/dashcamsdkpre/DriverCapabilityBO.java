/*
 * Holds a driver number and whether that driver supports formatting. resolve fills both from a
 * JSON object, and the pair is copied across a Parcel as an int followed by one byte.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DriverCapabilityBO implements Parcelable {
    private int mDriver;
    private boolean hasSupportFormat;

    public final static Creator<DriverCapabilityBO> CREATOR = new Creator<DriverCapabilityBO>() {
        @Override
        public DriverCapabilityBO createFromParcel(final Parcel source) {

            return new DriverCapabilityBO(source);
        }

        @Override
        public DriverCapabilityBO[] newArray(final int size) {

            return new DriverCapabilityBO[size];
        }
    };

    public DriverCapabilityBO() {
    }

    protected DriverCapabilityBO(final Parcel in) {

        mDriver = in.readInt();
        // The boolean travels as a byte, 1 for true, and must follow the int to match
        // writeToParcel.
        hasSupportFormat = in.readByte() != 0;
    }

    public int getDriver() {

        return mDriver;
    }

    public boolean isHasSupportFormat() {

        return hasSupportFormat;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeInt(mDriver);
        dest.writeByte((byte) (hasSupportFormat ? 1 : 0));
    }

    public void resolve(final JSONObject jsonObject) {

        // optInt yields 0 for a missing or non-numeric key, so an absent supportDriver becomes 0;
        // supportFormat counts as true only when it is exactly 1, so 0 or 2 both give false.
        mDriver = jsonObject.optInt("supportDriver");
        hasSupportFormat = jsonObject.optInt("supportFormat") == 1;
    }
}
