/*
 * Holds the answer to a get-parameter request: the channel number, the parameter type, its value
 * as a string, and a WiFiParam built from the same param object. resolve fills these from the
 * reply. The parcel methods carry the int and two strings directly and the WiFiParam through Java
 * serialization, in one fixed order shared by writing and reading.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 取参接口返回数据对象
 *
 */
public class GetSettingBO extends BaseBO implements Parcelable {
    
    /** 通道号 */
    private int mChanNo;

    /** 类型，参数标识 */
    private String mType;

    /** 参数值 */
    private String mValue;

    /** wifi信息 */
    private WiFiParam mWiFiParam;
    
    /**
     * 获取通道号
     * 
     * @return 通道号
     */
    public int getChanNo() {
        return mChanNo;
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
     * 获取参数值
     *
     * @return 参数值
     */
    public String getValue() {
        return mValue;
    }

    /**
     * 获取wifi信息
     *
     * @return wifi信息
     */
    public WiFiParam getWiFiParam() {
        return mWiFiParam;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void resolve(JSONObject json) {
        JSONObject paramObject = resolveParamObject(json);
        if (paramObject != null) {
            // Missing keys give 0 for the channel and the empty string, not null, for type and
            // value.
            mChanNo = paramObject.optInt("chanNo");
            mType = paramObject.optString("type");
            mValue = paramObject.optString("value");
            // WiFiParam.parse reads the whole param object, the same one the fields above come
            // from.
            mWiFiParam = WiFiParam.parse(paramObject);
        }
    }

    // Parcel 需重新实现的方法和参数
    public static final Parcelable.Creator<GetSettingBO> CREATOR = new Creator<GetSettingBO>() {

        @Override
        public GetSettingBO createFromParcel(Parcel in) {
            return new GetSettingBO(in);
        }

        @Override
        public GetSettingBO[] newArray(int size) {
            return new GetSettingBO[size];
        }
    };

    public GetSettingBO() {
        super();
    }

    protected GetSettingBO(Parcel in) {
        super(in);
        this.mChanNo = in.readInt();
        this.mType = in.readString();
        this.mValue = in.readString();
        this.mWiFiParam = (WiFiParam) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mChanNo);
        dest.writeString(this.mType);
        dest.writeString(this.mValue);
        // writeSerializable stores the WiFiParam as serialized bytes, so WiFiParam must be
        // Serializable. The cast on read relies on the same type coming back.
        dest.writeSerializable(this.mWiFiParam);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mChanNo = source.readInt();
        this.mType = source.readString();
        this.mValue = source.readString();
        this.mWiFiParam = (WiFiParam) source.readSerializable();
    }
}
