/*
 * Records which of three intelligent features a device reports, judged by the keys present in the
 * reply's param object, and moves those three flags through Android parcels. Each flag travels as
 * one byte after the base fields, written and read in the same fixed order: face, traffic light,
 * front car.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 智能功能能力集解析业务实体
 *
 */
public class GetIntelligentCapabilitiesBO extends BaseBO implements Parcelable, Serializable {

    // Parcel 需重新实现的方法和参数
    public static final Parcelable.Creator<GetIntelligentCapabilitiesBO> CREATOR =
        new Creator<GetIntelligentCapabilitiesBO>() {

            @Override
            public GetIntelligentCapabilitiesBO createFromParcel(Parcel in) {
                return new GetIntelligentCapabilitiesBO(in);
            }

            @Override
            public GetIntelligentCapabilitiesBO[] newArray(int size) {
                return new GetIntelligentCapabilitiesBO[size];
            }
        };
    /**
     * 是否支持人脸检测
     */
    private boolean hasFactDetect;
    /**
     * 是否支持交通灯检测
     */
    private boolean hasTrafficLightDetect;
    /**
     * 是否支持前车提醒
     */
    private boolean hasFrontCarReminding;
    public GetIntelligentCapabilitiesBO() {
        super();
    }

    protected GetIntelligentCapabilitiesBO(Parcel in) {
        super(in);
        // The reads must follow the byte order of writeToParcel, because a parcel carries no field
        // names. Any nonzero byte counts as true.
        this.hasFactDetect = in.readByte() != 0;
        this.hasTrafficLightDetect = in.readByte() != 0;
        this.hasFrontCarReminding = in.readByte() != 0;
    }

    public boolean hasFactDetect() {
        return hasFactDetect;
    }

    public boolean hasTrafficLightDetect() {
        return hasTrafficLightDetect;
    }

    public boolean hasFrontCarReminding() {
        return hasFrontCarReminding;
    }

    @Override
    public void resolve(JSONObject json) {
        JSONObject paramObject = resolveParamObject(json);
        if (paramObject != null) {
            // Only the key's presence is checked, not its value, so {"faceDetect": false} still
            // sets the flag to true. A reply with no param object leaves all three flags at their
            // previous values, which are false on a new instance.
            hasFactDetect = paramObject.has("faceDetect");
            hasTrafficLightDetect = paramObject.has("trafficLightDetect");
            hasFrontCarReminding = paramObject.has("frontCarReminding");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.hasFactDetect ? 1 : 0));
        dest.writeByte((byte) (this.hasTrafficLightDetect ? 1 : 0));
        dest.writeByte((byte) (this.hasFrontCarReminding ? 1 : 0));
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.hasFactDetect = source.readByte() != 0;
        this.hasTrafficLightDetect = source.readByte() != 0;
        this.hasFrontCarReminding = source.readByte() != 0;
    }
}
