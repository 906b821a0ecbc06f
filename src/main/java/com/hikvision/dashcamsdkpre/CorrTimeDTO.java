/*
 * Builds the request that sets the device time: setTime stores the time string, and toJSONString
 * wraps it as timeSetting under param together with the current token. The Parcelable methods
 * carry the string after the BaseDTO fields.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CorrTimeDTO extends BaseDTO implements Parcelable {
    // 设置时间
    private String mTime;
    public static final Creator<CorrTimeDTO> CREATOR = new Creator<CorrTimeDTO>() {
        @Override
        public CorrTimeDTO createFromParcel(Parcel p) {
            return new CorrTimeDTO(p);
        }

        @Override
        public CorrTimeDTO[] newArray(int size) {
            return new CorrTimeDTO[size];
        }
    };

    public CorrTimeDTO() {
        super();
    }

    protected CorrTimeDTO(Parcel in) {
        super(in);
        mTime = in.readString();
    }

    /**
     * 设置时间
     *
     * @param time
     */
    public void setTime(String time) {
        this.mTime = time;
    }

    @Override
    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        // The msgId written is the literal shown, not the inherited msgID field.
        try {
            // 消息编号
            jsonObject.put("msgId", 12295);
            // 时间设置参数
            JSONObject paramJsonObj = new JSONObject();
            // If setTime was never called, mTime is null; org.json's put with a null value removes
            // the key, so param ends up as an empty object.
            paramJsonObj.put("timeSetting", this.mTime);

            addParamObject(jsonObject, paramJsonObj);
        } catch (JSONException e) {
            // Any JSONException is logged and turned into an empty result rather than thrown to
            // the caller.
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mTime);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
