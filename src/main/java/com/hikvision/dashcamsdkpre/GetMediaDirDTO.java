/*
 * Builds the request for a media directory listing as a JSON message with a fixed msgId and a
 * param object holding the driver number. The driver can also travel through an Android parcel as
 * a single int after the base fields.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取媒体目录DTO
 *
 */
public class GetMediaDirDTO extends BaseDTO implements Parcelable {

    /**
     * 盘符
     */
    private int mDriver;

    /**
     * 获取盘符
     * 
     * @return 盘符
     */
    public int getDriver() {
        return mDriver;
    }

    /**
     * 设置盘符
     *
     * @param driver 盘符
     */
    public void setDriver(int driver) {
        mDriver = driver;
    }

    @Override
    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            // The msgId goes at the top level, while the driver goes into a nested param object
            // that addParamObject attaches. For driver 1 the param object is {"driver":1}.
            json.put("msgId", 39321);
            JSONObject paramObject = new JSONObject();
            paramObject.put("driver", mDriver);
            addParamObject(json, paramObject);
            return json.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            // On any JSONException the error is logged and an empty string is returned instead of
            // partial JSON, so callers get either the full message or "".
            return "";
        }
    }

    // Parcel 需重新实现的方法和参数

    public static final Creator<GetMediaDirDTO> CREATOR = new Creator<GetMediaDirDTO>() {

        @Override
        public GetMediaDirDTO createFromParcel(Parcel in) {
            return new GetMediaDirDTO(in);
        }

        @Override
        public GetMediaDirDTO[] newArray(int size) {
            return new GetMediaDirDTO[size];
        }
    };

    public GetMediaDirDTO() {
        super();
    }

    protected GetMediaDirDTO(Parcel in) {
        super(in);
        this.mDriver = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mDriver);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mDriver = source.readInt();
    }

}
