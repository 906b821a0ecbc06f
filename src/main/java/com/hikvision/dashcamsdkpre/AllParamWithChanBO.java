/*
 * Holds one channel's settings as reported by the device, such as resolution, frame rate, OSD
 * content and several on/off switches. Every field is nullable, so a value the device never sent
 * stays distinct from false or zero. resolve fills the fields from a response JSON object and
 * copies only the keys that are present. The Parcelable methods carry the same fields across
 * processes after the BaseBO fields. writeToParcel, the Parcel constructor and readFromParcel must
 * all visit the fields in one order: chanNo, then the sound, WDR, distortion and OSD switches,
 * privateInfo, face detection, resolution, frame rate and OSD content.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.ImageCapability.FrameRateType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.OSDInfoType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.VideoResolutionType;

import org.json.JSONObject;

/**
 * 所有带通道号的参数BO(BusinessObject)
 */
public class AllParamWithChanBO extends BaseBO implements Parcelable {
    // 通道号
    private Integer mChanNo;
    // 分辨率
    private VideoResolutionType mResolution;
    // 帧率
    private FrameRateType mFrameRate;
    // 声音开关
    private Boolean mIsSoundSwitch;
    // 宽动态开关
    private Boolean mIsWDRSwitch;
    // 畸变矫正开关
    private Boolean mIsDistCorrSwitch;
    // OSD开关
    private Boolean mIsOSDSwitch;
    // 私有信息
    private Integer mPrivateInfo;
    // 人脸检测开关
    private Boolean mFaceDetectSwitch;
    // OSD叠加内容类型
    private OSDInfoType mOSDInfo;
    /**
     * Builds instances through the Parcel constructor, so unparcelling works only while that
     * constructor matches writeToParcel field by field.
     */
    public static final Creator<AllParamWithChanBO> CREATOR = new Creator<AllParamWithChanBO>() {

        @Override
        public AllParamWithChanBO createFromParcel(Parcel p) {
            return new AllParamWithChanBO(p);
        }

        @Override
        public AllParamWithChanBO[] newArray(int size) {
            return new AllParamWithChanBO[size];
        }
    };

    public AllParamWithChanBO() {
        super();
    }

    /**
     * Reads the base fields first through super, then reads each field behind the presence byte
     * that writeToParcel wrote; a zero byte leaves the field null.
     */
    protected AllParamWithChanBO(Parcel in) {
        super(in);
        // The presence byte is 1 when a value follows and 0 when the field was null on writing;
        // skipping or adding a read here shifts every later field.
        if (in.readByte() != 0) {
            mChanNo = in.readInt();
        }
        if (in.readByte() != 0) {
            mIsSoundSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mIsWDRSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mIsDistCorrSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mIsOSDSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mPrivateInfo = in.readInt();
        }
        if (in.readByte() != 0) {
            mFaceDetectSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mResolution = (VideoResolutionType) in.readSerializable();
        }
        if (in.readByte() != 0) {
            mFrameRate = (FrameRateType) in.readSerializable();
        }
        if (in.readByte() != 0) {
            mOSDInfo = (OSDInfoType) in.readSerializable();
        }
    }

    public Integer getChanNo() {
        return mChanNo;
    }

    public VideoResolutionType getResolution() {
        return mResolution;
    }

    public FrameRateType getFrameRate() {
        return mFrameRate;
    }

    public Boolean isSoundSwitch() {
        return mIsSoundSwitch;
    }

    public Boolean isWDRSwitch() {
        return mIsWDRSwitch;
    }

    public Boolean isDistCorrSwitch() {
        return mIsDistCorrSwitch;
    }

    public Boolean isOSDSwitch() {
        return mIsOSDSwitch;
    }

    public Integer getPrivateInfo() {
        return mPrivateInfo;
    }

    public Boolean isFaceDetectSwitch() {
        return mFaceDetectSwitch;
    }

    public OSDInfoType getOSDInfo() {
        return mOSDInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each nullable field becomes a presence byte followed by its value, if any: a chanNo of 2
        // is written as byte 1 then int 2, and a null chanNo as a single byte 0.
        if (mChanNo != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(mChanNo);
        } else {
            dest.writeByte((byte) 0);
        }
        if (mIsSoundSwitch != null) {
            // A Boolean takes a second byte, 1 for true and 0 for false, so false and null stay
            // distinct in the parcel.
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mIsSoundSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        if (mIsWDRSwitch != null) {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mIsWDRSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        if (mIsDistCorrSwitch != null) {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mIsDistCorrSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        if (mIsOSDSwitch != null) {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mIsOSDSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        if (mPrivateInfo != null) {
            dest.writeByte((byte) 1);
            dest.writeInt(mPrivateInfo);
        } else {
            dest.writeByte((byte) 0);
        }
        if (mFaceDetectSwitch != null) {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (mFaceDetectSwitch ? 1 : 0));
        } else {
            dest.writeByte((byte) 0);
        }
        // The enum fields go through Java serialization, which works because every Java enum is
        // Serializable.
        if (mResolution != null) {
            dest.writeByte((byte) 1);
            dest.writeSerializable(mResolution);
        } else {
            dest.writeByte((byte) 0);
        }
        if (mFrameRate != null) {
            dest.writeByte((byte) 1);
            dest.writeSerializable(mFrameRate);
        } else {
            dest.writeByte((byte) 0);
        }
        if (mOSDInfo != null) {
            dest.writeByte((byte) 1);
            dest.writeSerializable(mOSDInfo);
        } else {
            dest.writeByte((byte) 0);
        }
    }

    /**
     * Uses the same layout as the Parcel constructor but on an existing object: a field whose
     * presence byte is 0 keeps its current value instead of becoming null.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        if (in.readByte() != 0) {
            mChanNo = in.readInt();
        }
        if (in.readByte() != 0) {
            mIsSoundSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mIsWDRSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mIsDistCorrSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mIsOSDSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mPrivateInfo = in.readInt();
        }
        if (in.readByte() != 0) {
            mFaceDetectSwitch = in.readByte() != 0;
        }
        if (in.readByte() != 0) {
            mResolution = (VideoResolutionType) in.readSerializable();
        }
        if (in.readByte() != 0) {
            mFrameRate = (FrameRateType) in.readSerializable();
        }
        if (in.readByte() != 0) {
            mOSDInfo = (OSDInfoType) in.readSerializable();
        }
    }

    /**
     * Copies values from the response into the fields; a null object or a missing key leaves the
     * matching field untouched, so repeated calls merge values rather than replace them.
     */
    @Override
    public void resolve(JSONObject responseJsonObj) {
        if (responseJsonObj != null) {
            if (responseJsonObj.has("chanNo")) {
                mChanNo = responseJsonObj.optInt("chanNo");
            }
            if (responseJsonObj.has("videoResolution")) {
                // getValue maps the numeric code to the enum; what it returns for an unknown code
                // depends on VideoResolutionType.
                mResolution = VideoResolutionType.getValue(responseJsonObj.optInt("videoResolution"));
            }
            if (responseJsonObj.has("frameRate")) {
                mFrameRate = FrameRateType.getValue(responseJsonObj.optInt("frameRate"));
            }
            if (responseJsonObj.has("soundSwitch")) {
                // A switch is true only for the exact value 1: 1 gives true, while 0, 2 or a
                // non-numeric value (which optInt turns into 0) all give false.
                mIsSoundSwitch = responseJsonObj.optInt("soundSwitch") == 1;
            }
            if (responseJsonObj.has("wdrSwitch")) {
                mIsWDRSwitch = responseJsonObj.optInt("wdrSwitch") == 1;
            }
            if (responseJsonObj.has("distCorr")) {
                mIsDistCorrSwitch = responseJsonObj.optInt("distCorr") == 1;
            }
            if (responseJsonObj.has("supportOSD")) {

                // The key read here is supportOSD, and its value sets the OSD switch field.
                mIsOSDSwitch = responseJsonObj.optInt("supportOSD") == 1;
            }
            if (responseJsonObj.has("faceDetect")) {
                mFaceDetectSwitch = responseJsonObj.optInt("faceDetect") == 1;
            }
            if (responseJsonObj.has("privateInfo")) {
                mPrivateInfo = responseJsonObj.optInt("privateInfo");
            }
            if (responseJsonObj.has("osdContent")) {
                mOSDInfo = OSDInfoType.getValue(responseJsonObj.optInt("osdContent"));
            }
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
