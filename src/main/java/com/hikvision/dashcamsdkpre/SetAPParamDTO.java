/*
 * Holds the Wi-Fi access point settings to send to the device: an SSID prefix and suffix, a
 * password and a frequency band. The setters fill the fields, and toJSONString then reads all four
 * into a JSON request. The parcel constructor, readFromParcel and writeToParcel must each handle
 * the same four fields in the same order, after the base class's data.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.NetworkCapability.WifiFrequencyType;
import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置网络AP参数信息.<br>
 *
 */
public class SetAPParamDTO extends BaseDTO implements Parcelable {

    /**
     * Wifi名称前缀
     */
    private String mPrefixSsid;

    /**
     * Wifi名称后缀
     */
    private String mSuffixSsid;

    /**
     * Wifi密码
     */
    private String mPassword;

    /**
     * 频率类型
     */
    private WifiFrequencyType mWifiFrequencyType;

    public SetAPParamDTO() {

    }

    /**
     * Called through CREATOR. It reads the fields in exactly the order writeToParcel wrote them,
     * after the base class takes its part, so a new field must go at the same position in both.
     */
    protected SetAPParamDTO(Parcel in) {
        super(in);
        mPrefixSsid = in.readString();
        mSuffixSsid = in.readString();
        mPassword = in.readString();
        // The enum travels as a Serializable, so the cast restores the constant that was written,
        // or null if none was set.
        mWifiFrequencyType = (WifiFrequencyType) in.readSerializable();
    }

    /**
     * @return 名称前缀
     */
    public String getPrefixSsid() {
        return mPrefixSsid;
    }

    /**
     * 设置Wifi名称前缀
     * @param prefixSsid Wifi名称前缀
     */
    public void setPrefixSsid(String prefixSsid) {
        this.mPrefixSsid = prefixSsid;
    }

    /**
     * @return Wifi名称后缀
     */
    public String getSuffixSsid() {
        return mSuffixSsid;
    }

    /**
     * 设置Wifi名称后缀
     * @param suffixSsid Wifi名称后缀
     */
    public void setSuffixSsid(String suffixSsid) {
        this.mSuffixSsid = suffixSsid;
    }

    /**
     * @return 密码
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * 设置密码
     * @param password 密码
     */
    public void setPassword(String password) {
        this.mPassword = password;
    }

    /**
     * @return 获取频率类型
     */
    public WifiFrequencyType getWifiFrequencyType() {
        return mWifiFrequencyType;
    }

    /**
     * 设置频率类型
     * @param type 频率类型
     */
    public void setWifiFrequencyType(WifiFrequencyType type) {
        mWifiFrequencyType = type;
    }

    @Override
    public String toJSONString() {
        JSONObject requestJsonObj = new JSONObject();
        JSONObject paramObj;
        try {
            // A fixed message id that tags this request type.
            requestJsonObj.put("msgId", 39319);
            // 构建请求参数对象
            paramObj = new JSONObject();
            // Android's JSONObject.put drops the key for a null value, so an unset prefix, suffix
            // or password is left out rather than sent as null.
            paramObj.put("prefixSsid", mPrefixSsid);
            paramObj.put("suffixSsid", mSuffixSsid);
            paramObj.put("passwd", mPassword);
            // The frequency type must be set before this call: a null value throws
            // NullPointerException, which the JSONException handler does not catch.
            paramObj.put("frequency", mWifiFrequencyType.getType());
            // 把参数对象添加到请求对象中
            addParamObject(requestJsonObj, paramObj);
            return requestJsonObj.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
        }
        // Reached only after a JSONException has been logged, so callers get an empty string
        // instead of an exception.
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mPrefixSsid);
        dest.writeString(mSuffixSsid);
        dest.writeString(mPassword);
        dest.writeSerializable(mWifiFrequencyType);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mPrefixSsid = source.readString();
        mSuffixSsid = source.readString();
        mPassword = source.readString();
        mWifiFrequencyType = (WifiFrequencyType) source.readSerializable();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<SetAPParamDTO> CREATOR = new Creator<SetAPParamDTO>() {

        @Override
        public SetAPParamDTO createFromParcel(Parcel source) {
            return new SetAPParamDTO(source);
        }

        @Override
        public SetAPParamDTO[] newArray(int size) {
            return new SetAPParamDTO[size];
        }
    };
}
