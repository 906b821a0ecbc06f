/*
 * Holds three frame-rate values from a timelapse or low-frame-rate parameter reply: a vehicle
 * positioning rate, a recording rate and a playback rate. resolve copies them from the param
 * object. The parcel methods write and read them as three ints after the base fields, in the order
 * sample, video, play.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 获取延时/低帧率车辆定位与视频播放参数回复帧数据对象
 *
 */
public class GetRecordTimelapseParamBO extends BaseBO implements Parcelable {

    /**
     * 车辆定位帧率
     */
    private int sampleFrame;

    /**
     * 视频录制帧率
     */
    private int videoFrame;

    /**
     * 视频播放帧率
     */
    private int playFrame;

    /**
     * 获取车辆定位帧率
     *
     * @return 车辆定位帧率
     */
    public int getSampleFrame() {
        return sampleFrame;
    }

    /**
     * 获取视频录制帧率
     *
     * @return 视频录制帧率
     */
    public int getVideoFrame() {
        return videoFrame;
    }

    /**
     * 获取视频播放帧率
     *
     * @return 视频播放帧率
     */
    public int getPlayFrame() {
        return playFrame;
    }

    // Parcel 需重新实现的方法和参数
    public static final Parcelable.Creator<GetRecordTimelapseParamBO> CREATOR =
        new Parcelable.Creator<GetRecordTimelapseParamBO>() {

            @Override
            public GetRecordTimelapseParamBO createFromParcel(Parcel in) {
                return new GetRecordTimelapseParamBO(in);
            }

            @Override
            public GetRecordTimelapseParamBO[] newArray(int size) {
                return new GetRecordTimelapseParamBO[size];
            }
        };

    public GetRecordTimelapseParamBO() {
        super();
    }

    protected GetRecordTimelapseParamBO(Parcel in) {
        super(in);
        // The read order must match writeToParcel exactly, since a parcel carries no field names.
        this.sampleFrame = in.readInt();
        this.videoFrame = in.readInt();
        this.playFrame = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sampleFrame);
        dest.writeInt(this.videoFrame);
        dest.writeInt(this.playFrame);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.sampleFrame = source.readInt();
        this.videoFrame = source.readInt();
        this.playFrame = source.readInt();
    }

    @Override
    public void resolve(JSONObject json) {
        JSONObject paramObject = resolveParamObject(json);
        // With no param object the method returns early, and all three values keep their previous
        // contents, which are 0 on a new instance.
        if (paramObject == null) {
            return;
        }

        // optInt gives 0 for a missing or non-numeric key, so {"sampleFrame":1,"videoFrame":30}
        // leaves playFrame at 0.
        sampleFrame = paramObject.optInt("sampleFrame");
        videoFrame = paramObject.optInt("videoFrame");
        playFrame = paramObject.optInt("playFrame");
    }

}
