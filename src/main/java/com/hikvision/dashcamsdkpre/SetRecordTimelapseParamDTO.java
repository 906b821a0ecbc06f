/*
 * Carries three time-lapse recording settings to the device: a sampling value, a recording frame
 * rate and a playback frame rate. The setters fill the ints, and toJSONString sends them under a
 * fixed message id. The parcel constructor, readFromParcel and writeToParcel move the ints in one
 * fixed order, after the base class's data.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SetRecordTimelapseParamDTO extends BaseDTO implements Parcelable{

    /**
     * 采样帧率
     */
    private int mFrameInterval;

    /**
     * 录制帧率
     */
    private int videoFrame;

    /**
     * 播放帧率
     */
    private int playFrame;

    /**
     * The read order must match writeToParcel: the base data, then the frame interval, video frame
     * and play frame. All three are ints, so swapping two reads would silently exchange their
     * values.
     */
    protected SetRecordTimelapseParamDTO(Parcel in) {
        super(in);
        mFrameInterval = in.readInt();
        videoFrame = in.readInt();
        playFrame = in.readInt();
    }

    /**
     * 初始化参数对象
     */
    public SetRecordTimelapseParamDTO() {

    }

    /**
     * 设置采样帧
     * @param frameInterval 采样帧
     */
    public void setFrameInterval(int frameInterval) {
        this.mFrameInterval = frameInterval;
    }

    /**
     * 设置视频帧
     * @param videoFrame 视频帧
     */
    public void setVideoFrame(int videoFrame) {
        this.videoFrame = videoFrame;
    }

    /**
     * 设置播放帧
     * @param playFrame 播放帧
     */
    public void setPlayFrame(int playFrame) {
        this.playFrame = playFrame;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mFrameInterval);
        dest.writeInt(videoFrame);
        dest.writeInt(playFrame);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        mFrameInterval = source.readInt();
        videoFrame = source.readInt();
        playFrame = source.readInt();
    }

    @Override
    public String toJSONString() {
        JSONObject requestJsonObj = new JSONObject();
        JSONObject paramObj;

        try {
            requestJsonObj.put("msgId", 8194);
            // 构建请求参数对象
            paramObj = new JSONObject();
            // Unset fields are sent as 0 because int fields default to zero. For example,
            // setFrameInterval(5), setVideoFrame(30) and setPlayFrame(30) give the params
            // {"sampleFrame":5,"videoFrame":30,"playFrame":30}.
            paramObj.put("sampleFrame", mFrameInterval);
            paramObj.put("videoFrame", videoFrame);
            paramObj.put("playFrame", playFrame);
            // 把参数对象添加到请求对象中
            addParamObject(requestJsonObj, paramObj);
            return requestJsonObj.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
        }
        // An empty string means building the JSON failed and the error was logged.
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this static CREATOR, which hands off to the protected
     * parcel constructor.
     */
    public static final Creator<SetRecordTimelapseParamDTO> CREATOR = new Creator<SetRecordTimelapseParamDTO>() {
        @Override
        public SetRecordTimelapseParamDTO createFromParcel(Parcel source) {
            return new SetRecordTimelapseParamDTO(source);
        }

        @Override
        public SetRecordTimelapseParamDTO[] newArray(int size) {
            return new SetRecordTimelapseParamDTO[size];
        }
    };
}
