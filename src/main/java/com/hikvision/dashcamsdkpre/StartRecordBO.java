/*
 * Holds the device's reply to a start-recording request. resolve reads the channel number, file
 * path and thumbnail path from the reply's params object, and the getters expose them. The
 * Parcelable methods copy the same three values, after the superclass state, between Android
 * components.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 类描述: 开始录像返回BO
 */
public class StartRecordBO extends BaseBO implements Parcelable {

    private int mChanNo;

    private String mFilePath;

    private String mThmPath;

    public StartRecordBO() {
    }

    public int getChanNo() {
        return mChanNo;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getThmPath() {
        return mThmPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order after super must match readFromParcel and the Parcel constructor: channel int,
        // then file path, then thumbnail path; writeString also accepts null.
        super.writeToParcel(dest, flags);
        dest.writeInt(mChanNo);
        dest.writeString(mFilePath);
        dest.writeString(mThmPath);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mChanNo = source.readInt();
        mFilePath = source.readString();
        mThmPath = source.readString();
    }

    protected StartRecordBO(Parcel source) {
        super(source);
        mChanNo = source.readInt();
        mFilePath = source.readString();
        mThmPath = source.readString();
    }

    public static final Parcelable.Creator<StartRecordBO> CREATOR = new Parcelable.Creator<StartRecordBO>() {
        @Override
        public StartRecordBO createFromParcel(Parcel source) {
            return new StartRecordBO(source);
        }

        @Override
        public StartRecordBO[] newArray(int size) {
            return new StartRecordBO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void resolve(JSONObject rawObject) {
        // If the helper yields no params object, the fields keep their current values; missing
        // keys become 0 or an empty string through optInt and optString.
        JSONObject paramObject = resolveParamObject(rawObject);
        if (paramObject != null) {
            mChanNo = paramObject.optInt("chanNo");
            mFilePath = paramObject.optString("filePath");
            mThmPath = paramObject.optString("thmPath");
        }
    }
}
