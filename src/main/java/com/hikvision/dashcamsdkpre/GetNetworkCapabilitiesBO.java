/*
 * Parses the network capability reply into a list of Wi-Fi modes and a list of Wi-Fi frequencies,
 * each mapped from integer codes through the enums' getValue. It also sets two flags for whether
 * the Wi-Fi password and the SSID can be changed. resolve fills all four from the param object.
 * The parcel methods carry the two lists with writeList and readList, then the two flags as bytes,
 * and writing and reading must keep that order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.NetworkCapability.WifiFrequencyType;
import com.hikvision.dashcamsdkpre.enums.NetworkCapability.WifiModeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络能力集BO
 *
 */
public class GetNetworkCapabilitiesBO extends BaseBO implements Parcelable, Serializable {

    /**
     * WIFI模式列表
     */
    private List<WifiModeType> mWifiModeList = new ArrayList<WifiModeType>();

    /**
     * WIFI频率列表
     */
    private List<WifiFrequencyType> mWifiFrequencyList =
            new ArrayList<WifiFrequencyType>();

    /**
     * 是否支持修改WIFI密码
     */
    private boolean hasModifyWifiPwd;

    /**
     * 是否支持修改WIFI名
     */
    private boolean hasModifyWifiSsid;

    /**
     * 获取WIFI模式列表
     * 
     * @return WIFI模式列表
     */
    public List<WifiModeType> getWifiModeList() {
        return mWifiModeList;
    }

    /**
     * 获取WIFI频率列表
     * 
     * @return WIFI频率列表
     */
    public List<WifiFrequencyType> getWifiFrequencyList() {
        return mWifiFrequencyList;
    }

    /**
     * 是否支持修改WIFI密码
     * 
     * @return 是否支持修改WIFI密码
     */
    public boolean hasModifyWifiPwd() {
        return hasModifyWifiPwd;
    }

    /**
     * 是否支持修改WIFI名
     * 
     * @return 是否支持修改WIFI名
     */
    public boolean hasModifyWifiSsid() {
        return hasModifyWifiSsid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resolve(JSONObject json) {
        JSONObject paramObject = resolveParamObject(json);
        // Without a param object nothing changes. The two flags at the end are set from key
        // presence alone, so "wifiPwdSetting" with any value, even false, marks the password as
        // changeable.
        if (paramObject != null) {
            // WIFI模式列表
            JSONArray wifiModeArray = paramObject.optJSONArray("mode");
            if (wifiModeArray != null) {
                // A present "mode" array replaces the previous list with a fresh one. An absent
                // one keeps the list as it was, which is empty on a new instance. The frequency
                // list below follows the same rule.
                mWifiModeList = new ArrayList<>();
                for (int i = 0; i < wifiModeArray.length(); i++) {
                    // optInt returns 0 for an element that is not a number, so [1, "x"] maps to
                    // getValue(1) and getValue(0).
                    mWifiModeList.add(WifiModeType.getValue(wifiModeArray.optInt(i)));
                }
            }
            // WIFI频率
            JSONArray wifiFrequencyArray = paramObject.optJSONArray("wifiFrequency");
            if (wifiFrequencyArray != null) {
                mWifiFrequencyList = new ArrayList<>();
                for (int i = 0; i < wifiFrequencyArray.length(); i++) {
                    mWifiFrequencyList.add(WifiFrequencyType.getValue(wifiFrequencyArray.optInt(i)));
                }
            }
            // 是否支持修改WIFI密码
            hasModifyWifiPwd = paramObject.has("wifiPwdSetting");
            // 是否支持修改WIFI名
            hasModifyWifiSsid = paramObject.has("wifiSsidSetting");
        }
    }

    // Parcel 需重新实现的方法和参数
    public static final Parcelable.Creator<GetNetworkCapabilitiesBO> CREATOR = new Creator<GetNetworkCapabilitiesBO>() {

        @Override
        public GetNetworkCapabilitiesBO createFromParcel(Parcel in) {
            return new GetNetworkCapabilitiesBO(in);
        }

        @Override
        public GetNetworkCapabilitiesBO[] newArray(int size) {
            return new GetNetworkCapabilitiesBO[size];
        }
    };

    public GetNetworkCapabilitiesBO() {
        super();
    }

    protected GetNetworkCapabilitiesBO(Parcel in) {
        super(in);
        // readList appends into the existing list. That works here because the field initializers
        // have already created empty lists by the time the constructor body runs after super(in).
        in.readList(this.mWifiModeList, WifiModeType.class.getClassLoader());
        in.readList(this.mWifiFrequencyList, WifiFrequencyType.class.getClassLoader());
        this.hasModifyWifiPwd = in.readByte() != 0;
        this.hasModifyWifiSsid = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList stores each enum through Parcel's generic per-value encoding. readList needs
        // the element class's loader to restore the values.
        dest.writeList(this.mWifiModeList);
        dest.writeList(this.mWifiFrequencyList);
        dest.writeByte((byte) (this.hasModifyWifiPwd ? 1 : 0));
        dest.writeByte((byte) (this.hasModifyWifiSsid ? 1 : 0));
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // Fresh lists are needed first because readList appends, and reading into the old lists
        // would mix earlier entries with the parceled ones.
        this.mWifiModeList = new ArrayList<>();
        this.mWifiFrequencyList = new ArrayList<>();
        source.readList(this.mWifiModeList, WifiModeType.class.getClassLoader());
        source.readList(this.mWifiFrequencyList, WifiFrequencyType.class.getClassLoader());
        this.hasModifyWifiPwd = source.readByte() != 0;
        this.hasModifyWifiSsid = source.readByte() != 0;
    }
}
