/*
 * Holds the access-point settings returned by the device: SSID prefix, SSID suffix, password and
 * Wi-Fi frequency type. resolve takes the params object through BaseBO's resolveParamObject and
 * reads each field from it. Parcel data is the BaseBO fields, three strings, then the frequency
 * type as a Serializable, read back in that same order by the constructor and by readFromParcel.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.NetworkCapability.WifiFrequencyType;

import org.json.JSONObject;

public class GetAPParamBO extends BaseBO implements Parcelable {
    private String mPrefixSsid;
    private String mSuffixSsid;
    private String mPassword;
    /**
     * Built from the integer "frequency" value through WifiFrequencyType.getValue.
     */
    private WifiFrequencyType mWifiFrequencyType;

    public final static Creator<GetAPParamBO> CREATOR = new Creator<GetAPParamBO>() {
        @Override
        public GetAPParamBO createFromParcel(final Parcel source) {

            return new GetAPParamBO(source);
        }

        @Override
        public GetAPParamBO[] newArray(final int size) {

            return new GetAPParamBO[size];
        }
    };

    public GetAPParamBO() {
    }

    protected GetAPParamBO(final Parcel in) {

        super(in);
        mPrefixSsid = in.readString();
        mSuffixSsid = in.readString();
        mPassword = in.readString();
        // The frequency type is written with writeSerializable, so it is read with
        // readSerializable and cast back, in last position.
        mWifiFrequencyType = (WifiFrequencyType) in.readSerializable();
    }

    public String getPrefixSsid() {

        return mPrefixSsid;
    }

    public String getSuffixSsid() {

        return mSuffixSsid;
    }

    public String getPassword() {

        return mPassword;
    }

    public WifiFrequencyType getWifiFrequencyType() {

        return mWifiFrequencyType;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        super.writeToParcel(dest, flags);
        dest.writeString(mPrefixSsid);
        dest.writeString(mSuffixSsid);
        dest.writeString(mPassword);
        dest.writeSerializable(mWifiFrequencyType);
    }

    @Override
    public void readFromParcel(final Parcel in) {

        super.readFromParcel(in);
        mPrefixSsid = in.readString();
        mSuffixSsid = in.readString();
        mPassword = in.readString();
        mWifiFrequencyType = (WifiFrequencyType) in.readSerializable();
    }

    @Override
    public void resolve(final JSONObject jsonObject) {

        JSONObject paramObject = resolveParamObject(jsonObject);
        // With no params object the fields keep their previous values, which are null on a fresh
        // instance.
        if (paramObject == null) {
            return;
        }
        this.mPrefixSsid = paramObject.optString("prefixSsid");
        this.mSuffixSsid = paramObject.optString("suffixSsid");
        // The password comes from the key "passwd".
        this.mPassword = paramObject.optString("passwd");
        // A missing frequency reads as 0 and is passed to getValue as such.
        this.mWifiFrequencyType = WifiFrequencyType.getValue(paramObject.optInt("frequency"));
    }
}
