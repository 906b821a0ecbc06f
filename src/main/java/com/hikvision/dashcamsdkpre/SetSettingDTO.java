/*
 * Collects an optional subset of device settings and turns them into a settings-update request.
 * Each setter stores one nullable value, and null means "not set". toJSONString writes only the
 * non-null values into a params object under a fixed message id, with Booleans as 1 or 0 and enum
 * settings as their getType() value. The Parcelable methods carry the same values between Android
 * components. writeToParcel, readFromParcel and the Parcel constructor must handle the fields in
 * one shared order, each field preceded by a presence byte.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.DeviceCapability.PowerOffDelayType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.FrameRateType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.VideoResolutionType;
import com.hikvision.dashcamsdkpre.enums.IntelligentCapability.GSensorType;
import com.hikvision.dashcamsdkpre.enums.StorageCapability.ClipDurationType;
import com.hikvision.dashcamsdkpre.enums.StorageCapability.ManualRecordDurationType;
import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 配置更新设置DTO
 */
public class SetSettingDTO extends BaseDTO implements Parcelable {

    /**
     * Wrapper types are used throughout so that null can mark a setting the caller left untouched;
     * such a field is skipped by toJSONString and written to a Parcel as a single zero byte.
     */
    private Integer mChanNo;

    private PowerOffDelayType mPowerOffDelay;

    private VideoResolutionType mVideoResolution;

    private FrameRateType mFrameRate;

    private Boolean soundSwitch;

    private ClipDurationType mClipDuration;

    private Boolean mWdrSwitch;

    private Boolean recordSwitch;

    private ManualRecordDurationType mManualRecordDuration;

    private Boolean mParkMonitorSwitch;

    private Boolean mDistCorr;

    private GSensorType mGSensor;

    private Boolean mSupportOSD;

    private Boolean mPrivateInfo;

    private Boolean mEventRecordCycle;

    private Boolean mImageCycle;

    /**
     * Sent unchanged under the JSON key supportTimeSetting; no format check is made on the string
     * here.
     */
    private String dateTime;

    private Boolean mFaceDetect;

    /**
     * Put into JSON as the Integer itself rather than mapped to 1 or 0 like the Boolean flags, so
     * any int value goes through as is.
     */
    private Integer mPhotoRandom;

    /**
     * Nested Wi-Fi settings, sent through its own getJSON() in JSON and through Java serialisation
     * in a Parcel, so WiFiParam has to be Serializable for writeSerializable to accept it.
     */
    private WiFiParam mWiFiParam;

    /**
     * 设置 WiFi 参数
     * @param wiFiParam
     */
    public void setWiFiParam(WiFiParam wiFiParam) {
        // Passing null drops the Wi-Fi block from the next request and writes only an absent
        // marker to a Parcel.
        mWiFiParam = wiFiParam;
    }

    /**
     * Like every setter here, this only stores the value; a later null removes the setting from
     * both the JSON and the parcel.
     */
    public void setChanNo(Integer chanNo) {
        mChanNo = chanNo;
    }

    public void setPowerOffDelay(PowerOffDelayType powerOffDelay) {
        mPowerOffDelay = powerOffDelay;
    }

    public void setVideoResolution(VideoResolutionType videoResolution) {
        mVideoResolution = videoResolution;
    }

    public void setFrameRate(FrameRateType frameRate) {
        mFrameRate = frameRate;
    }

    public void setSoundSwitch(Boolean soundSwitch) {
        this.soundSwitch = soundSwitch;
    }

    public void setClipDuration(ClipDurationType clipDuration) {
        mClipDuration = clipDuration;
    }

    public void setWdrSwitch(Boolean wdrSwitch) {
        mWdrSwitch = wdrSwitch;
    }

    public void setRecordSwitch(Boolean recordSwitch) {
        this.recordSwitch = recordSwitch;
    }

    public void setManualRecordDuration(ManualRecordDurationType manualRecordDuration) {
        mManualRecordDuration = manualRecordDuration;
    }

    public void setParkMonitorSwitch(Boolean parkMonitorSwitch) {
        mParkMonitorSwitch = parkMonitorSwitch;
    }

    public void setDistCorr(Boolean distCorr) {
        mDistCorr = distCorr;
    }

    public void setGSensor(GSensorType GSensor) {
        mGSensor = GSensor;
    }

    public void setSupportOSD(Boolean supportOSD) {
        mSupportOSD = supportOSD;
    }

    public void setPrivateInfo(Boolean privateInfo) {
        mPrivateInfo = privateInfo;
    }

    public void setEventRecordCycle(Boolean eventRecordCycle) {
        mEventRecordCycle = eventRecordCycle;
    }

    public void setImageCycle(Boolean imageCycle) {
        mImageCycle = imageCycle;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setFaceDetect(Boolean mFaceDetect) {
        // The parameter has the same name as the field, so this. is needed to assign the field
        // rather than the parameter.
        this.mFaceDetect = mFaceDetect;
    }

    public void setPhotoRandom(Integer photoRandom) {
        mPhotoRandom = photoRandom;
    }

    /**
     * A fresh instance has every setting null, so toJSONString on it yields a params object with
     * no keys.
     */
    public SetSettingDTO() {
    }

    @Override
    public String toJSONString() {
        // Builds {msgId, params} with one params key per non-null field; for example, after only
        // setChanNo(1) and setSoundSwitch(false), params holds chanNo 1 and soundSwitch 0 and
        // nothing else.
        JSONObject txtObject = new JSONObject();
        try {
            // Fixed message id for this request type; StartRecordDTO uses a different one, so each
            // request kind is told apart by this number.
            txtObject.put("msgId", 8192);
            JSONObject paramObject = new JSONObject();
            if (mWiFiParam != null) {
                // The Wi-Fi block is nested as its own JSON object rather than flattened into
                // params.
                paramObject.put("wifi", mWiFiParam.getJSON());
            }
            if (mChanNo != null) {
                paramObject.put("chanNo", mChanNo.intValue());
            }
            if (mPowerOffDelay != null) {
                // Enum settings are sent as their getType() value, not as their Java name.
                paramObject.put("poweroffDelay", mPowerOffDelay.getType());
            }
            if (mVideoResolution != null) {
                paramObject.put("videoResolution", mVideoResolution.getType());
            }
            if (mFrameRate != null) {
                paramObject.put("frameRate", mFrameRate.getType());
            }
            if (soundSwitch != null) {
                // Booleans are encoded as the integers 1 and 0, so true becomes soundSwitch 1 and
                // false becomes soundSwitch 0.
                paramObject.put("soundSwitch",
                        soundSwitch.booleanValue() ? 1 : 0);
            }
            if (mClipDuration != null) {
                // The JSON key differs from the field name here: clip duration goes out as
                // normalVideoTime, and manual record duration below goes out as manualVideoTime.
                paramObject.put("normalVideoTime", mClipDuration.getType());
            }
            if (mWdrSwitch != null) {
                paramObject.put("wdrSwitch",
                        mWdrSwitch.booleanValue() ? 1 : 0);
            }
            if (recordSwitch != null) {
                paramObject.put("recordSwitch",
                        recordSwitch.booleanValue() ? 1 : 0);
            }
            if (mManualRecordDuration != null) {
                paramObject.put("manualVideoTime", mManualRecordDuration.getType());
            }
            if (mParkMonitorSwitch != null) {
                paramObject.put("parkMonitor",
                        mParkMonitorSwitch.booleanValue() ? 1 : 0);
            }
            if (mDistCorr != null) {
                paramObject.put("distCorr",
                        mDistCorr.booleanValue() ? 1 : 0);
            }
            if (mGSensor != null) {
                // G-sensor setting is sent under gSensorSensitivity, again as its getType() value.
                paramObject.put("gSensorSensitivity", mGSensor.getType());
            }
            if (mSupportOSD != null) {
                paramObject.put("supportOSD",
                        mSupportOSD.booleanValue() ? 1 : 0);
            }
            if (mPrivateInfo != null) {
                paramObject.put("privateInfo",
                        mPrivateInfo.booleanValue() ? 1 : 0);
            }
            if (mEventRecordCycle != null) {
                paramObject.put("eventRecCycle",
                        mEventRecordCycle.booleanValue() ? 1 : 0);
            }
            if (mImageCycle != null) {
                paramObject.put("picCycle",
                        mImageCycle.booleanValue() ? 1 : 0);
            }
            if (dateTime != null) {
                paramObject.put("supportTimeSetting", dateTime);
            }
            if (mFaceDetect != null) {
                // The null check above keeps the auto-unboxing of mFaceDetect from throwing.
                paramObject.put("faceDetect", mFaceDetect ? 1 : 0);
            }
            if (mPhotoRandom != null) {
                paramObject.put("photoRandom", mPhotoRandom);
            }
            // The params object is attached through the inherited helper only after every key is
            // in place; then the whole object is turned into a string.
            addParamObject(txtObject, paramObject);
            return txtObject.toString();
        } catch (JSONException e) {
            // Any JSONException is logged and turned into an empty string, so callers get ""
            // rather than an exception and must treat it as a failed build.
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            return "";
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first; readFromParcel and the Parcel constructor call super at the
        // same point so the read position lines up with this layout.
        super.writeToParcel(dest, flags);
        // Each field is written as a presence byte followed by its value only when present; for
        // soundSwitch false the bytes are 1 then 0, and for null just a single 0.
        dest.writeByte((mChanNo != null) ? (byte) 1 : 0);
        if (mChanNo != null) {
            dest.writeInt(mChanNo.intValue());
        }
        dest.writeByte((mPowerOffDelay != null) ? (byte) 1 : 0);
        if (mPowerOffDelay != null) {
            // Enum values go through Java serialisation, and the readers cast them back to the
            // same enum type at the same position.
            dest.writeSerializable(mPowerOffDelay);
        }
        dest.writeByte((mVideoResolution != null) ? (byte) 1 : 0);
        if (mVideoResolution != null) {
            dest.writeSerializable(mVideoResolution);
        }
        dest.writeByte((mFrameRate != null) ? (byte) 1 : 0);
        if (mFrameRate != null) {
            dest.writeSerializable(mFrameRate);
        }
        dest.writeByte((soundSwitch != null) ? (byte) 1 : 0);
        if (soundSwitch != null) {
            dest.writeByte((byte) (soundSwitch.booleanValue() ? 1 : 0));
        }
        dest.writeByte((mClipDuration != null) ? (byte) 1 : 0);
        if (mClipDuration != null) {
            dest.writeSerializable(mClipDuration);
        }
        dest.writeByte((mWdrSwitch != null) ? (byte) 1 : 0);
        if (mWdrSwitch != null) {
            dest.writeByte((byte) (mWdrSwitch.booleanValue() ? 1 : 0));
        }
        dest.writeByte((recordSwitch != null) ? (byte) 1 : 0);
        if (recordSwitch != null) {
            dest.writeByte((byte) (recordSwitch.booleanValue() ? 1 : 0));
        }
        dest.writeByte((mManualRecordDuration != null) ? (byte) 1 : 0);
        if (mManualRecordDuration != null) {
            dest.writeSerializable(mManualRecordDuration);
        }
        dest.writeByte((mParkMonitorSwitch != null) ? (byte) 1 : 0);
        if (mParkMonitorSwitch != null) {
            dest.writeByte((byte) (mParkMonitorSwitch.booleanValue() ? 1 : 0));
        }
        dest.writeByte((mDistCorr != null) ? (byte) 1 : 0);
        if (mDistCorr != null) {
            dest.writeByte((byte) (mDistCorr.booleanValue() ? 1 : 0));
        }
        dest.writeByte((mGSensor != null) ? (byte) 1 : 0);
        if (mGSensor != null) {
            dest.writeSerializable(mGSensor);
        }
        dest.writeByte((mSupportOSD != null) ? (byte) 1 : 0);
        if (mSupportOSD != null) {
            dest.writeByte((byte) (mSupportOSD.booleanValue() ? 1 : 0));
        }
        dest.writeByte((mPrivateInfo != null) ? (byte) 1 : 0);
        if (mPrivateInfo != null) {
            dest.writeByte((byte) (mPrivateInfo.booleanValue() ? 1 : 0));
        }
        dest.writeByte((mEventRecordCycle != null) ? (byte) 1 : 0);
        if (mEventRecordCycle != null) {
            dest.writeByte((byte) (mEventRecordCycle.booleanValue() ? 1 : 0));
        }
        dest.writeByte((mImageCycle != null) ? (byte) 1 : 0);
        if (mImageCycle != null) {
            dest.writeByte((byte) (mImageCycle.booleanValue() ? 1 : 0));
        }
        dest.writeByte((dateTime != null) ? (byte) 1 : 0);
        if (dateTime != null) {
            // The date-time string is written only when present, so the presence byte alone
            // decides whether a string follows.
            dest.writeString(dateTime);
        }
        dest.writeByte((mFaceDetect != null) ? (byte) 1 : 0);
        if (mFaceDetect != null) {
            dest.writeByte((byte) (mFaceDetect.booleanValue() ? 1 : 0));
        }
        dest.writeByte((mPhotoRandom != null) ? (byte) 1 : 0);
        if (mPhotoRandom != null) {
            dest.writeInt(mPhotoRandom.intValue());
        }
        // Wi-Fi parameters are written last, after photoRandom, even though they come first in the
        // JSON; the readers follow this parcel order, not the JSON order.
        dest.writeByte((mWiFiParam != null) ? (byte) 1 : 0);
        if (mWiFiParam != null) {
            dest.writeSerializable(mWiFiParam);
        }
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Mirrors writeToParcel step by step; when a presence byte is 0 the field is not assigned,
        // so it keeps whatever value this object already held.
        super.readFromParcel(source);
        byte mChanNoNotNull = source.readByte();
        if (mChanNoNotNull != 0) {
            // The read int is auto-boxed into the Integer field.
            mChanNo = source.readInt();
        }
        byte mPowerOffDelayNotNull = source.readByte();
        if (mPowerOffDelayNotNull != 0) {
            // The cast throws ClassCastException if a different type sits at this position, which
            // is what happens if the write and read orders drift apart.
            mPowerOffDelay = (PowerOffDelayType) source.readSerializable();
        }
        byte mVideoResolutionNotNull = source.readByte();
        if (mVideoResolutionNotNull != 0) {
            mVideoResolution = (VideoResolutionType) source.readSerializable();
        }
        byte mFrameRateNotNull = source.readByte();
        if (mFrameRateNotNull != 0) {
            mFrameRate = (FrameRateType) source.readSerializable();
        }
        byte soundSwitchNotNull = source.readByte();
        if (soundSwitchNotNull != 0) {
            // Any nonzero value byte reads back as true, matching the 1 written for true.
            soundSwitch = source.readByte() != 0;
        }
        byte mClipDurationNotNull = source.readByte();
        if (mClipDurationNotNull != 0) {
            mClipDuration = (ClipDurationType) source.readSerializable();
        }
        byte mWdrSwitchNotNull = source.readByte();
        if (mWdrSwitchNotNull != 0) {
            mWdrSwitch = source.readByte() != 0;
        }
        byte recordSwitchNotNull = source.readByte();
        if (recordSwitchNotNull != 0) {
            recordSwitch = source.readByte() != 0;
        }
        byte mManualRecordDurationNotNull = source.readByte();
        if (mManualRecordDurationNotNull != 0) {
            mManualRecordDuration = (ManualRecordDurationType) source.readSerializable();
        }
        byte mParkMonitorSwitchNotNull = source.readByte();
        if (mParkMonitorSwitchNotNull != 0) {
            mParkMonitorSwitch = source.readByte() != 0;
        }
        byte mDistCorrNotNull = source.readByte();
        if (mDistCorrNotNull != 0) {
            mDistCorr = source.readByte() != 0;
        }
        byte mGSensorNotNull = source.readByte();
        if (mGSensorNotNull != 0) {
            mGSensor = (GSensorType) source.readSerializable();
        }
        byte mSupportOSDNotNull = source.readByte();
        if (mSupportOSDNotNull != 0) {
            mSupportOSD = source.readByte() != 0;
        }
        byte mPrivateInfoNotNull = source.readByte();
        if (mPrivateInfoNotNull != 0) {
            mPrivateInfo = source.readByte() != 0;
        }
        byte mEventRecordCycleNotNull = source.readByte();
        if (mEventRecordCycleNotNull != 0) {
            mEventRecordCycle = source.readByte() != 0;
        }
        byte mImageCycleNotNull = source.readByte();
        if (mImageCycleNotNull != 0) {
            mImageCycle = source.readByte() != 0;
        }
        byte dateTimeNotNull = source.readByte();
        if (dateTimeNotNull != 0) {
            dateTime = source.readString();
        }
        byte faceDetectNotNull = source.readByte();
        if (faceDetectNotNull != 0) {
            mFaceDetect = source.readByte() != 0;
        }
        byte photoRandomNotNull = source.readByte();
        if (photoRandomNotNull != 0) {
            mPhotoRandom = source.readInt();
        }
        byte wiFiParamNotNull = source.readByte();
        if (wiFiParamNotNull != 0) {
            // Read last, matching its last place in writeToParcel.
            mWiFiParam = (WiFiParam) source.readSerializable();
        }
    }

    /**
     * Used by Parcel to rebuild instances; createFromParcel goes through the protected Parcel
     * constructor below, not through readFromParcel.
     */
    public static final Parcelable.Creator<SetSettingDTO> CREATOR = new Parcelable.Creator<SetSettingDTO>() {
        @Override
        public SetSettingDTO createFromParcel(Parcel source) {
            return new SetSettingDTO(source);
        }

        @Override
        public SetSettingDTO[] newArray(int size) {
            return new SetSettingDTO[size];
        }
    };

    /**
     * Repeats the body of readFromParcel on a new object, so every field whose presence byte is 0
     * stays null; both must change together with writeToParcel.
     */
    protected SetSettingDTO(Parcel source) {
        super(source);
        byte mChanNoNotNull = source.readByte();
        if (mChanNoNotNull != 0) {
            mChanNo = source.readInt();
        }
        byte mPowerOffDelayNotNull = source.readByte();
        if (mPowerOffDelayNotNull != 0) {
            mPowerOffDelay = (PowerOffDelayType) source.readSerializable();
        }
        byte mVideoResolutionNotNull = source.readByte();
        if (mVideoResolutionNotNull != 0) {
            mVideoResolution = (VideoResolutionType) source.readSerializable();
        }
        byte mFrameRateNotNull = source.readByte();
        if (mFrameRateNotNull != 0) {
            mFrameRate = (FrameRateType) source.readSerializable();
        }
        byte soundSwitchNotNull = source.readByte();
        if (soundSwitchNotNull != 0) {
            soundSwitch = source.readByte() != 0;
        }
        byte mClipDurationNotNull = source.readByte();
        if (mClipDurationNotNull != 0) {
            mClipDuration = (ClipDurationType) source.readSerializable();
        }
        byte mWdrSwitchNotNull = source.readByte();
        if (mWdrSwitchNotNull != 0) {
            mWdrSwitch = source.readByte() != 0;
        }
        byte recordSwitchNotNull = source.readByte();
        if (recordSwitchNotNull != 0) {
            recordSwitch = source.readByte() != 0;
        }
        byte mManualRecordDurationNotNull = source.readByte();
        if (mManualRecordDurationNotNull != 0) {
            mManualRecordDuration = (ManualRecordDurationType) source.readSerializable();
        }
        byte mParkMonitorSwitchNotNull = source.readByte();
        if (mParkMonitorSwitchNotNull != 0) {
            mParkMonitorSwitch = source.readByte() != 0;
        }
        byte mDistCorrNotNull = source.readByte();
        if (mDistCorrNotNull != 0) {
            mDistCorr = source.readByte() != 0;
        }
        byte mGSensorNotNull = source.readByte();
        if (mGSensorNotNull != 0) {
            mGSensor = (GSensorType) source.readSerializable();
        }
        byte mSupportOSDNotNull = source.readByte();
        if (mSupportOSDNotNull != 0) {
            mSupportOSD = source.readByte() != 0;
        }
        byte mPrivateInfoNotNull = source.readByte();
        if (mPrivateInfoNotNull != 0) {
            mPrivateInfo = source.readByte() != 0;
        }
        byte mEventRecordCycleNotNull = source.readByte();
        if (mEventRecordCycleNotNull != 0) {
            mEventRecordCycle = source.readByte() != 0;
        }
        byte mImageCycleNotNull = source.readByte();
        if (mImageCycleNotNull != 0) {
            mImageCycle = source.readByte() != 0;
        }
        byte dateTimeNotNull = source.readByte();
        if (dateTimeNotNull != 0) {
            dateTime = source.readString();
        }
        byte faceDetectNotNull = source.readByte();
        if (faceDetectNotNull != 0) {
            mFaceDetect = source.readByte() != 0;
        }
        byte photoRandomNotNull = source.readByte();
        if (photoRandomNotNull != 0) {
            mPhotoRandom = source.readInt();
        }
        byte wiFiParamNotNull = source.readByte();
        if (wiFiParamNotNull != 0) {
            mWiFiParam = (WiFiParam) source.readSerializable();
        }
    }
}
