/*
 * Builds a start-recording request for one channel and record type. toJSONString puts chanNo and
 * the record type's getType() value under a fixed message id. The Parcelable methods carry the two
 * fields between Android components in the same order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.RecordType;
import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 开始录像DTO
 */
public class StartRecordDTO extends BaseDTO implements Parcelable {

    /**
     * A primitive int, so an unset channel is sent as 0 rather than left out as in SetSettingDTO.
     */
    private int mChanNo;

    private RecordType mRecordType;

    public StartRecordDTO() {
    }

    public int getChanNo() {
        return mChanNo;
    }

    public void setChanNo(int chanNo) {
        mChanNo = chanNo;
    }

    public RecordType getRecordType() {
        return mRecordType;
    }

    public void setRecordType(RecordType recordType) {
        mRecordType = recordType;
    }

    @Override
    public String toJSONString() {
        JSONObject txtObject = new JSONObject();
        try {
            txtObject.put("msgId", 12293);
            JSONObject paramObject = new JSONObject();
            paramObject.put("chanNo", mChanNo);
            // mRecordType has to be set before this call, since getType() is invoked on it without
            // a null check.
            paramObject.put("recType", mRecordType.getType());
            addParamObject(txtObject, paramObject);
            return txtObject.toString();
        } catch (JSONException e) {
            // A JSON failure is logged and reported as an empty string instead of an exception.
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mChanNo);
        // Written with Java serialisation after the channel int; both readers take the two values
        // back in that order.
        dest.writeSerializable(mRecordType);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mChanNo = source.readInt();
        mRecordType = (RecordType) source.readSerializable();
    }

    protected StartRecordDTO(Parcel source) {
        super(source);
        mChanNo = source.readInt();
        mRecordType = (RecordType) source.readSerializable();
    }

    public static final Parcelable.Creator<StartRecordDTO> CREATOR = new Parcelable.Creator<StartRecordDTO>() {
        @Override
        public StartRecordDTO createFromParcel(Parcel source) {
            return new StartRecordDTO(source);
        }

        @Override
        public StartRecordDTO[] newArray(int size) {
            return new StartRecordDTO[size];
        }
    };
}
