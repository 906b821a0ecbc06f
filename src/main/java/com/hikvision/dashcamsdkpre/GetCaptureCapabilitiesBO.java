/*
 * Holds the dashcam's capture capabilities: whether distortion correction and a WDR switch exist,
 * and which stream types are supported. resolve fills them from the JSON parameter object, and the
 * Parcel methods carry the two flags followed by the stream list.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.StreamType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 采集参数集合
 */
public class GetCaptureCapabilitiesBO extends BaseBO implements Parcelable, Serializable {

    /**
     * True whenever the "distCorr" key is present, whatever its value.
     */
    private boolean hasDistCorr;
    /**
     * Starts empty and is replaced only when resolve finds a "streamType" array.
     */
    private List<StreamType> mStreamList = new ArrayList<>();
    private boolean hasWDRSwitch;

    public boolean isHasDistCorr() {
        return hasDistCorr;
    }

    public List<StreamType> getStreamList() {
        return mStreamList;
    }

    public boolean isHasWDRSwitch() {
        return hasWDRSwitch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order is distortion flag, WDR flag, then stream list. Both readers use this same
        // order.
        dest.writeByte(hasDistCorr ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasWDRSwitch ? (byte) 1 : (byte) 0);
        dest.writeList(this.mStreamList);
    }

    public GetCaptureCapabilitiesBO() {
    }

    protected GetCaptureCapabilitiesBO(Parcel in) {
        super(in);
        this.hasDistCorr = in.readByte() != 0;
        this.hasWDRSwitch = in.readByte() != 0;
        // The field initializer has already made an empty list, and readList appends into it.
        in.readList(this.mStreamList, StreamType.class.getClassLoader());
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.hasDistCorr = source.readByte() != 0;
        this.hasWDRSwitch = source.readByte() != 0;
        // Cleared first because readList appends. Otherwise a reused instance would keep its old
        // stream types as well as the new ones.
        this.mStreamList.clear();
        source.readList(this.mStreamList, StreamType.class.getClassLoader());
    }

    @Override
    public void resolve(JSONObject data) {
        JSONObject jsonObject = resolveParamObject(data);
        if (jsonObject != null) {
            // Both flags come from key presence, not value: "wdrSwitch":0 still makes hasWDRSwitch
            // true.
            hasDistCorr = jsonObject.has("distCorr");
            hasWDRSwitch = jsonObject.has("wdrSwitch");
            JSONArray array = jsonObject.optJSONArray("streamType");
            if (array != null) {
                // A new list replaces the old one. Each integer is mapped with
                // StreamType.getValue, and a non-numeric entry is read as 0.
                mStreamList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    mStreamList.add(StreamType.getValue(array.optInt(i)));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetCaptureCapabilitiesBO> CREATOR = new Creator<GetCaptureCapabilitiesBO>() {
        @Override
        public GetCaptureCapabilitiesBO createFromParcel(Parcel source) {
            return new GetCaptureCapabilitiesBO(source);
        }

        @Override
        public GetCaptureCapabilitiesBO[] newArray(int size) {
            return new GetCaptureCapabilitiesBO[size];
        }
    };
}
