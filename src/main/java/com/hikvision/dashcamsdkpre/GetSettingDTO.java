/*
 * Builds a get-parameter request for one channel and one parameter type as a JSON message with a
 * fixed msgId and a nested param object. It can also carry the two request fields through an
 * Android parcel. Callers set chanNo and type before calling toJSONString, and a type left unset
 * stays null.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取参接口数据传输对象
 *
 */
public class GetSettingDTO extends BaseDTO implements Parcelable {
    
    /** 通道号 */
    private int mChanNo;

    /** 类型，参数标识 */
    private String mType;

    /**
     * 获取通道号
     * 
     * @return 通道号
     */
    public int getChanNo() {
        return mChanNo;
    }

    /**
     * 设置通道号
     * 
     * @param chanNo 通道号
     */
    public void setChanNo(int chanNo) {
        this.mChanNo = chanNo;
    }

    /**
     * 获取参数标识
     * 
     * @return 参数标识
     */
    public String getType() {
        return mType;
    }

    /**
     * 设置参数标识
     * 
     * @param type 参数标识
     */
    public void setType(String type) {
        this.mType = type;
    }

    @Override
    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            // Example: chanNo 1 and type "x" give the param object {"chanNo":1,"type":"x"}, which
            // addParamObject attaches under the top-level message. A null type is left out of the
            // param object, because JSONObject.put removes the key for a null value.
            json.put("msgId", 4096);
            JSONObject paramObject = new JSONObject();
            paramObject.put("chanNo", mChanNo);
            paramObject.put("type", mType);
            addParamObject(json, paramObject);
            return json.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            // On JSONException the error is logged and an empty string is returned, so this method
            // never returns a half-built message.
            return "";
        }
    }

    // Parcel 需重新实现的方法和参数
    
    public static final Parcelable.Creator<GetSettingDTO> CREATOR = new Creator<GetSettingDTO>() {

        @Override
        public GetSettingDTO createFromParcel(Parcel in) {
            return new GetSettingDTO(in);
        }

        @Override
        public GetSettingDTO[] newArray(int size) {
            return new GetSettingDTO[size];
        }
    };

    public GetSettingDTO() {
        super();
    }
    
    protected GetSettingDTO(Parcel in) {
        super(in);
        this.mChanNo = in.readInt();
        this.mType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mChanNo);
        // writeString accepts null, so an unset type comes back as null through readString.
        dest.writeString(this.mType);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mChanNo = source.readInt();
        this.mType = source.readString();
    }
}
