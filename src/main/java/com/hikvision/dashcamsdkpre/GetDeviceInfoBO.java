/*
 * Holds the dashcam's identity and version details as ten strings. resolve copies each one from a
 * named key of the parameter object, and the Parcel methods carry the same ten strings in one
 * fixed order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 设备详细信息
 */
public class GetDeviceInfoBO extends BaseBO implements Parcelable {
    /**
     * Filled from the "productModel" key.
     */
    private String mDeviceType;
    /**
     * Filled from "fwVersion", and the next field from "fwBuildDate".
     */
    private String mFirmVer;
    private String mFirmDate;
    private String mParamVersion;
    private String mSerialNum;
    private String mVerifyCode;
    private String mHardwareVer;
    private String mDateTime;
    private String mMCUVer;
    private String mPreSerialNo;

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getFirmVer() {
        return mFirmVer;
    }

    public String getFirmDate() {
        return mFirmDate;
    }

    public String getParamVersion() {
        return mParamVersion;
    }

    public String getSerialNum() {
        return mSerialNum;
    }

    public String getVerifyCode() {
        return mVerifyCode;
    }

    public String getHardwareVer() {
        return mHardwareVer;
    }

    public String getDateTime() {
        return mDateTime;
    }

    public String getMCUVer() {
        return mMCUVer;
    }

    public String getPreSerialNo() {
        return mPreSerialNo;
    }

    @Override
    public void resolve(JSONObject data) {
        // A null parameter object skips every assignment, so the fields keep their earlier values,
        // which is null on a new instance.
        JSONObject object = resolveParamObject(data);
        if(object != null) {
            // optString returns "" for a missing key, so once a non-null parameter object is
            // resolved none of these fields is null.
            mDeviceType = object.optString("productModel");
            mFirmVer = object.optString("fwVersion");
            mFirmDate = object.optString("fwBuildDate");
            // 参数配置版本号
            mParamVersion = object.optString("paramVersion");
            // 设备序列号
            mSerialNum = object.optString("productSN");
            // 设备验证码
            mVerifyCode = object.optString("verifyCode");
            // 设备时间
            mDateTime = object.optString("dateTime");
            // 硬件版本号
            mHardwareVer = object.optString("hwVersion");
            //单片机固件版本
            mMCUVer = object.optString("mcuFwVersion");
            //半成品序列号
            mPreSerialNo = object.optString("semifinishProductSN");
        }
    }

    public GetDeviceInfoBO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is not the order of resolve: hardware version comes before date-time
        // here. Only the order shared by writeToParcel and the two readers must match.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mDeviceType);
        dest.writeString(this.mFirmVer);
        dest.writeString(this.mFirmDate);
        dest.writeString(this.mParamVersion);
        dest.writeString(this.mSerialNum);
        dest.writeString(this.mVerifyCode);
        dest.writeString(this.mHardwareVer);
        dest.writeString(this.mDateTime);
        dest.writeString(this.mMCUVer);
        dest.writeString(this.mPreSerialNo);
    }

    protected GetDeviceInfoBO(Parcel in) {
        // Reads the ten strings in the order writeToParcel wrote them.
        super(in);
        this.mDeviceType = in.readString();
        this.mFirmVer = in.readString();
        this.mFirmDate = in.readString();
        this.mParamVersion = in.readString();
        this.mSerialNum = in.readString();
        this.mVerifyCode = in.readString();
        this.mHardwareVer = in.readString();
        this.mDateTime = in.readString();
        this.mMCUVer = in.readString();
        this.mPreSerialNo = in.readString();
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Every field is overwritten, so no state from before the read survives.
        super.readFromParcel(source);
        this.mDeviceType = source.readString();
        this.mFirmVer = source.readString();
        this.mFirmDate = source.readString();
        this.mParamVersion = source.readString();
        this.mSerialNum = source.readString();
        this.mVerifyCode = source.readString();
        this.mHardwareVer = source.readString();
        this.mDateTime = source.readString();
        this.mMCUVer = source.readString();
        this.mPreSerialNo = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unparcelling goes through the protected Parcel constructor.
     */
    public static final Creator<GetDeviceInfoBO> CREATOR = new Creator<GetDeviceInfoBO>() {
        @Override
        public GetDeviceInfoBO createFromParcel(Parcel source) {
            return new GetDeviceInfoBO(source);
        }

        @Override
        public GetDeviceInfoBO[] newArray(int size) {
            return new GetDeviceInfoBO[size];
        }
    };
}
