/*
 * Holds one RTSP stream address read from device JSON, and can be passed both as a Parcelable and
 * as a Serializable.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 类描述: 设备的一路RTSP预览服务，url 为实时预览地址
 */
public class RTSPServerBO implements Parcelable, Serializable {

    private String mUrl;

    public RTSPServerBO() {
    }

    protected RTSPServerBO(Parcel in) {
        // Reads the single string written by writeToParcel; the two must stay in step if fields
        // are added.
        mUrl = in.readString();
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 空对象不改动
     */
    public void resolve(JSONObject jsonObject) {
        if (jsonObject != null) {
            // When the url key is absent, optString gives an empty string rather than null. A null
            // jsonObject leaves any earlier url in place.
            mUrl = jsonObject.optString("url");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
    }

    public static final Creator<RTSPServerBO> CREATOR = new Creator<RTSPServerBO>() {
        @Override
        public RTSPServerBO createFromParcel(Parcel source) {
            return new RTSPServerBO(source);
        }

        @Override
        public RTSPServerBO[] newArray(int size) {
            return new RTSPServerBO[size];
        }
    };
}
