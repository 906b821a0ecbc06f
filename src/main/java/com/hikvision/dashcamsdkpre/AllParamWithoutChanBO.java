/*
 * Holds the device-wide settings that carry no channel number: power-off delay, recording and
 * overwrite switches, parking monitoring, clip and manual recording lengths, time-lapse values and
 * G-sensor sensitivity. resolve copies these from a response JSON object and reads the three
 * time-lapse values from a nested timeLapseVideo object. The Parcelable methods carry them after
 * the BaseBO fields. Nullable fields are parcelled behind a presence byte, but the three
 * time-lapse ints are written every time and read as 0 when never set. writeToParcel, the Parcel
 * constructor and readFromParcel share one field order, which differs from both the declaration
 * order and resolve.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.DeviceCapability.PowerOffDelayType;
import com.hikvision.dashcamsdkpre.enums.IntelligentCapability.GSensorType;
import com.hikvision.dashcamsdkpre.enums.StorageCapability.ClipDurationType;
import com.hikvision.dashcamsdkpre.enums.StorageCapability.ManualRecordDurationType;

import org.json.JSONObject;

/**
 * 所有不带通道号的参数BO(BusinessObject)
 */
public class AllParamWithoutChanBO extends BaseBO implements Parcelable {
    // 断电延时
    private PowerOffDelayType mPowerOffDelay;
    // 录像开关
    private Boolean mIsRecordSwitch;
    // 停车监控开关
    private Boolean mParkMonitorSwitch;
    // 事件录制覆盖开关
    private Boolean mEventRecordCycleSwitch;
    // 图片覆盖开关
    private Boolean mPictureCycleSwitch;
    // 手动录像时长
    private ManualRecordDurationType mManualRecordDuration;
    // 普通录像片段时长
    private ClipDurationType mClipDuration;
    // 延时摄影采样间隔
    private int mSampleInterval;
    // 延时摄影播放帧率
    private int mPlayFrameRate;
    // 延时摄影总录制时长
    private int mTotalRecordTime;
    // G-Sensor灵敏度
    private GSensorType mGSensorSensitivity;
    /**
     * Unparcels through the protected Parcel constructor, which must read exactly what
     * writeToParcel wrote.
     */
    public static final Creator<AllParamWithoutChanBO> CREATOR = new Creator<AllParamWithoutChanBO>() {
        @Override
        public AllParamWithoutChanBO createFromParcel(Parcel p) {
            return new AllParamWithoutChanBO(p);
        }

        @Override
        public AllParamWithoutChanBO[] newArray(int size) {
            return new AllParamWithoutChanBO[size];
        }
    };

    public AllParamWithoutChanBO() {
        super();
    }

    /**
     * The order here is record, event overwrite, picture overwrite, power-off delay, parking
     * monitor, clip duration, manual duration, the three time-lapse ints, then G-sensor; changing
     * it in one of the three parcel methods breaks the other two.
     */
    protected AllParamWithoutChanBO(Parcel in) {
        super(in);
        if (in.readByte() != 0) {
            mIsRecordSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mEventRecordCycleSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mPictureCycleSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mPowerOffDelay = (PowerOffDelayType) in.readSerializable();
        }
        if (in.readByte() != 0) {
            mParkMonitorSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mClipDuration = (ClipDurationType) in.readSerializable();
        }
        if (in.readByte() != 0) {
            mManualRecordDuration = (ManualRecordDurationType) in.readSerializable();
        }
        // These three ints have no presence byte, so they are read unconditionally at the same
        // point where writeToParcel wrote them.
        mSampleInterval = in.readInt();
        mPlayFrameRate = in.readInt();
        mTotalRecordTime = in.readInt();
        if (in.readByte() != 0) {
            mGSensorSensitivity = (GSensorType) in.readSerializable();
        }
    }

    public PowerOffDelayType getPowerOffDelay() {
        return mPowerOffDelay;
    }

    public Boolean isRecordSwitch() {
        return mIsRecordSwitch;
    }

    /**
     * Returns null when the device never reported a parking monitor value.
     */
    public Boolean isParkMonitorSwith() {
        return mParkMonitorSwitch;
    }

    public Boolean isEventRecordCycleSwitch() {
        return mEventRecordCycleSwitch;
    }

    public Boolean isPictureCycleSwitch() {
        return mPictureCycleSwitch;
    }

    public ManualRecordDurationType getManualRecordDuration() {
        return mManualRecordDuration;
    }

    public ClipDurationType getClipDuration() {
        return mClipDuration;
    }

    public GSensorType getGSensorSensitivity() {
        return mGSensorSensitivity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Follows the same pattern as the other Boolean fields: presence byte 1 and then 1 or 0
        // for the value, or a single 0 when the field is null.
        if (mIsRecordSwitch != null) {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mIsRecordSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        if (mEventRecordCycleSwitch != null) {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mEventRecordCycleSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        if (mPictureCycleSwitch != null) {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mPictureCycleSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        if (mPowerOffDelay != null) {
            dest.writeByte((byte) 1);
            dest.writeSerializable(mPowerOffDelay);
        } else {
            dest.writeByte((byte) 0);
        }
        if (mParkMonitorSwitch != null) {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mParkMonitorSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        if (mClipDuration != null) {
            dest.writeByte((byte) 1);
            dest.writeSerializable(mClipDuration);
        } else {
            dest.writeByte((byte) 0);
        }
        if (mManualRecordDuration != null) {
            dest.writeByte((byte) 1);
            dest.writeSerializable(mManualRecordDuration);
        } else {
            dest.writeByte((byte) 0);
        }
        // Written with no presence byte, so an unset value goes out as 0 and a reader cannot tell
        // 0 from absent.
        dest.writeInt(mSampleInterval);
        dest.writeInt(mPlayFrameRate);
        dest.writeInt(mTotalRecordTime);
        if (mGSensorSensitivity != null) {
            dest.writeByte((byte) 1);
            dest.writeSerializable(mGSensorSensitivity);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    /**
     * Mirrors the Parcel constructor on an existing object; a nullable field whose presence byte
     * is 0 keeps its previous value, while the three ints are always overwritten.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        if (in.readByte() != 0) {
            mIsRecordSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mEventRecordCycleSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mPictureCycleSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mPowerOffDelay = (PowerOffDelayType) in.readSerializable();
        }
        if (in.readByte() != 0) {
            mParkMonitorSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mClipDuration = (ClipDurationType) in.readSerializable();
        }
        if (in.readByte() != 0) {
            mManualRecordDuration = (ManualRecordDurationType) in.readSerializable();
        }
        mSampleInterval = in.readInt();
        mPlayFrameRate = in.readInt();
        mTotalRecordTime = in.readInt();
        if (in.readByte() != 0) {
            mGSensorSensitivity = (GSensorType) in.readSerializable();
        }
    }

    /**
     * Updates only the fields whose keys appear in the response, and a null argument changes
     * nothing. A switch becomes true only when its value is exactly 1, and each enum field is
     * looked up by its numeric code.
     */
    @Override
    public void resolve(JSONObject responseJsonObj) {
        if (responseJsonObj != null) {
            if (responseJsonObj.has("poweroffDelay")) {
                mPowerOffDelay = PowerOffDelayType.getValue(responseJsonObj.optInt("poweroffDelay"));
            }
            if (responseJsonObj.has("recordSwitch")) {
                mIsRecordSwitch = responseJsonObj.optInt("recordSwitch") == 1;
            }
            if (responseJsonObj.has("parkMonitor")) {
                mParkMonitorSwitch = responseJsonObj.optInt("parkMonitor") == 1;
            }
            if (responseJsonObj.has("eventRecCycle")) {
                mEventRecordCycleSwitch = responseJsonObj.optInt("eventRecCycle") == 1;
            }
            if (responseJsonObj.has("picCycle")) {
                mPictureCycleSwitch = responseJsonObj.optInt("picCycle") == 1;
            }
            if (responseJsonObj.has("normalVideoTime")) {
                mClipDuration = ClipDurationType.getValue(responseJsonObj.optInt("normalVideoTime"));
            }
            if (responseJsonObj.has("manualVideoTime")) {
                mManualRecordDuration = ManualRecordDurationType.getValue(responseJsonObj.optInt("manualVideoTime"));
            }
            if (responseJsonObj.has("timeLapseVideo")) {
                // optJSONObject yields null when timeLapseVideo is not a JSON object, and in that
                // case the three values keep what they held.
                JSONObject timeLapseVideoObj = responseJsonObj.optJSONObject("timeLapseVideo");
                if (timeLapseVideoObj != null) {
                    // A missing key inside the nested object gives 0 through optInt, so an object
                    // holding only sampleInterval 5 sets the play frame rate and total record time
                    // to 0.
                    mSampleInterval = timeLapseVideoObj.optInt("sampleInterval");
                    mPlayFrameRate = timeLapseVideoObj.optInt("playFrameRate");
                    mTotalRecordTime = timeLapseVideoObj.optInt("totalRecordTime");
                }
            }
            if (responseJsonObj.has("gSensorSensitivity")) {
                // getValue maps the numeric sensitivity code to the enum; GSensorType decides what
                // comes back for an unknown code.
                mGSensorSensitivity = GSensorType.getValue(responseJsonObj.optInt("gSensorSensitivity"));
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
