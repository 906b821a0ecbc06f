/*
 * Holds the reply to a manual start-recording request, which carries only a channel number.
 * resolve reads that number from the params object, and the Parcelable methods copy it after the
 * superclass state.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 类描述: 手动开始录像返回BO
 */
public class StartRecordManualBO extends BaseBO implements Parcelable {

    private int mChanNo;

    public StartRecordManualBO() {
    }

    public int getChanNo() {
        return mChanNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A single int after super; the Parcel constructor and readFromParcel read it back at the
        // same position.
        dest.writeInt(mChanNo);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mChanNo = source.readInt();
    }

    protected StartRecordManualBO(Parcel source) {
        super(source);
        mChanNo = source.readInt();
    }

    public static final Parcelable.Creator<StartRecordManualBO> CREATOR = new Parcelable.Creator<StartRecordManualBO>() {
        @Override
        public StartRecordManualBO createFromParcel(Parcel source) {
            return new StartRecordManualBO(source);
        }

        @Override
        public StartRecordManualBO[] newArray(int size) {
            return new StartRecordManualBO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void resolve(JSONObject rawObject) {
        // A null params object leaves mChanNo unchanged, and a missing chanNo key yields 0 through
        // optInt.
        JSONObject paramObject = resolveParamObject(rawObject);
        if (paramObject != null) {
            mChanNo = paramObject.optInt("chanNo");
        }
    }
}
