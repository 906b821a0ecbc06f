/*
 * Holds the dashcam's basic capability set, filled by resolve from a JSON response and carried
 * between Android components as a Parcel. resolve takes the parameter object from
 * BaseBO.resolveParamObject and reads it in three ways: counts with optInt, yes/no flags (some by
 * key presence, some by a value of exactly 1), and lists of enum values or nested RTSPServerBO and
 * TimeCapabilitiesBO objects. writeToParcel, the Parcel constructor and readFromParcel share one
 * fixed field order, and CREATOR rebuilds instances through the constructor.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.DeviceCapability.PowerOffDelayType;
import com.hikvision.dashcamsdkpre.enums.IntelligentCapability.GSensorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * dashcam基本能力集合返回数据
 */
public class GetBasicCapabilitiesBO extends BaseBO implements Parcelable, Serializable {

    /**
     * Read from "totalSensor" with optInt, so a missing or non-numeric value leaves it at 0.
     */
    private int mSensorNum;
    /**
     * Starts empty and is replaced only when the response carries a "poweroffDelay" array, so the
     * getter never returns null.
     */
    private ArrayList<PowerOffDelayType> mPowerOffDelayList = new ArrayList<>();
    /**
     * Set from key presence alone: "factoryRestore" with any value, even 0, makes it true.
     */
    private boolean hasParamRestore;
    private ArrayList<RTSPServerBO> mRTSPServerList = new ArrayList<>();
    private boolean hasDeleteFile;
    private boolean hasRestart;
    private boolean hasRecordSwitch;
    private boolean hasShutdown;
    private boolean hasCanComm;
    private List<GSensorType> mSensorList = new ArrayList<>();
    private boolean hasParkMonitor;
    private boolean hasPrivateInfo;
    private String mUpdateFirmwarePath;
    private TimeCapabilitiesBO mTimeCapabilitiesBO;
    private String mDownloadPath;

    public int getSensorNum() {
        return mSensorNum;
    }

    public List<PowerOffDelayType> getPowerOffDelayList() {
        return mPowerOffDelayList;
    }

    public boolean hasParamRestore() {
        return hasParamRestore;
    }

    public List<RTSPServerBO> getRTSPServerList() {
        return mRTSPServerList;
    }

    public boolean hasDeleteFile() {
        return hasDeleteFile;
    }

    public boolean hasRestart() {
        return hasRestart;
    }

    public boolean hasRecordSwitch() {
        return hasRecordSwitch;
    }

    public boolean hasShutdown() {
        return hasShutdown;
    }

    public boolean hasCanComm() {
        return hasCanComm;
    }

    public List<GSensorType> getSensorList() {
        return mSensorList;
    }

    public boolean hasParkMonitor() {
        return hasParkMonitor;
    }

    public boolean hasPrivateInfo() {
        return hasPrivateInfo;
    }

    public String getUpdateFirmwarePath() {
        return mUpdateFirmwarePath;
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    public TimeCapabilitiesBO getTimeCapabilitiesBO() {
        return mTimeCapabilitiesBO;
    }

    @Override
    public void resolve(JSONObject data) {
        // When resolveParamObject yields null, nothing below runs and every field keeps its
        // previous value.
        JSONObject object = resolveParamObject(data);
        if (object != null) {

            mSensorNum = object.optInt("totalSensor");
            // 掉电延时设置的value列表
            JSONArray array = object.optJSONArray("poweroffDelay");
            if (array != null) {
                // A fresh list keeps a second resolve from appending to the first result; when the
                // array is absent the old list stays as it was.
                mPowerOffDelayList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each entry goes through optInt, so a non-numeric element is read as 0 before
                    // PowerOffDelayType.getValue maps it.
                    mPowerOffDelayList.add(PowerOffDelayType.getValue(array.optInt(i)));
                }
            }
            // 是否支持恢复出厂设置
            hasParamRestore = object.has("factoryRestore");
            // The array variable is reused for each list key in turn; each block checks for null
            // on its own.
            array = object.optJSONArray("rtspServer");
            if (array != null) {
                mRTSPServerList = new ArrayList<>();
                RTSPServerBO rtspServerBO;
                for (int i = 0; i < array.length(); i++) {
                    rtspServerBO = new RTSPServerBO();
                    // Each element is handed to RTSPServerBO.resolve, and list order follows array
                    // order.
                    rtspServerBO.resolve(array.optJSONObject(i));
                    mRTSPServerList.add(rtspServerBO);
                }
            }
            // 是否支持删除文件
            hasDeleteFile = object.optInt("deleteFile") == 1;
            // 是否支持远程重启
            hasRestart = object.optInt("supportReboot") == 1;
            // 是否支持录像开关
            hasRecordSwitch = object.has("recordSwitch");
            // 是否支持远程关机
            hasShutdown = object.optInt("supportShutdown") == 1;
            // 是否支持canbus
            hasCanComm = object.optInt("supportCanComm") == 1;
            // G-sensor灵敏度
            array = object.optJSONArray("gSensorSensitivity");
            if (array != null) {
                mSensorList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    mSensorList.add(GSensorType.getValue(array.optInt(i)));
                }
            }
            // 是否支持停车监控
            hasParkMonitor = object.has("parkMonitor");
            // 车辆隐私信息是否可显示
            hasPrivateInfo = object.optInt("privateInfo") == 1;
            // 存放本地升级包的路径
            mUpdateFirmwarePath = object.optString("updateFirmwarePath");
            mDownloadPath = object.optString("downloadPath");
            // TimeCapabilitiesBO is built only when "timeCap" is an object; otherwise a new
            // instance keeps null here, and callers of getTimeCapabilitiesBO must handle that.
            JSONObject timeCapObject = object.optJSONObject("timeCap");
            if (timeCapObject != null) {
                mTimeCapabilitiesBO = new TimeCapabilitiesBO();
                mTimeCapabilitiesBO.resolve(timeCapObject);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order after the base data: sensor count, six flags, three lists, two flags, two strings,
        // then the time object. The constructor and readFromParcel read in exactly this order, so
        // any change here must be made in all three places.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mSensorNum);
        dest.writeByte(hasParamRestore ? (byte) 1 : (byte) 0);
        dest.writeByte(hasDeleteFile ? (byte) 1 : (byte) 0);
        dest.writeByte(hasRestart ? (byte) 1 : (byte) 0);
        dest.writeByte(hasRecordSwitch ? (byte) 1 : (byte) 0);
        dest.writeByte(hasShutdown ? (byte) 1 : (byte) 0);
        dest.writeByte(hasCanComm ? (byte) 1 : (byte) 0);
        // writeList tags each element with its type, so the elements of all three lists must be
        // types a Parcel can write.
        dest.writeList(this.mPowerOffDelayList);
        dest.writeList(this.mRTSPServerList);
        dest.writeList(this.mSensorList);
        dest.writeByte(hasParkMonitor ? (byte) 1 : (byte) 0);
        dest.writeByte(hasPrivateInfo ? (byte) 1 : (byte) 0);
        dest.writeString(this.mUpdateFirmwarePath);
        dest.writeString(this.mDownloadPath);
        // Written as a Serializable, so TimeCapabilitiesBO must implement Serializable for the
        // cast in the readers to succeed. A null field is read back as null.
        dest.writeSerializable(this.mTimeCapabilitiesBO);
    }

    public GetBasicCapabilitiesBO() {
    }

    /**
     * Field initializers run before this body, so readList appends into the empty lists declared
     * above.
     */
    protected GetBasicCapabilitiesBO(Parcel in) {
        super(in);
        this.mSensorNum = in.readInt();
        this.hasParamRestore = in.readByte() != 0;
        this.hasDeleteFile = in.readByte() != 0;
        this.hasRestart = in.readByte() != 0;
        this.hasRecordSwitch = in.readByte() != 0;
        this.hasShutdown = in.readByte() != 0;
        this.hasCanComm = in.readByte() != 0;
        in.readList(this.mPowerOffDelayList, PowerOffDelayType.class.getClassLoader());
        in.readList(this.mRTSPServerList, RTSPServerBO.class.getClassLoader());
        in.readList(this.mSensorList, GSensorType.class.getClassLoader());
        this.hasParkMonitor = in.readByte() != 0;
        this.hasPrivateInfo = in.readByte() != 0;
        this.mUpdateFirmwarePath = in.readString();
        this.mDownloadPath = in.readString();
        this.mTimeCapabilitiesBO = (TimeCapabilitiesBO) in.readSerializable();
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mSensorNum = source.readInt();
        this.hasParamRestore = source.readByte() != 0;
        this.hasDeleteFile = source.readByte() != 0;
        this.hasRestart = source.readByte() != 0;
        this.hasRecordSwitch = source.readByte() != 0;
        this.hasShutdown = source.readByte() != 0;
        this.hasCanComm = source.readByte() != 0;
        // New lists are needed because readList appends. Without them, reading into a reused
        // instance would add the parcelled entries to the old ones.
        this.mPowerOffDelayList = new ArrayList<>();
        this.mRTSPServerList = new ArrayList<>();
        this.mSensorList = new ArrayList<>();
        source.readList(this.mPowerOffDelayList, PowerOffDelayType.class.getClassLoader());
        source.readList(this.mRTSPServerList, RTSPServerBO.class.getClassLoader());
        source.readList(this.mSensorList, GSensorType.class.getClassLoader());
        this.hasParkMonitor = source.readByte() != 0;
        this.hasPrivateInfo = source.readByte() != 0;
        this.mUpdateFirmwarePath = source.readString();
        this.mDownloadPath = source.readString();
        this.mTimeCapabilitiesBO = (TimeCapabilitiesBO) source.readSerializable();
    }

    @Override
    public int describeContents() {
        // 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    /**
     * Each unparcel goes through the protected Parcel constructor.
     */
    public static final Creator<GetBasicCapabilitiesBO> CREATOR = new Creator<GetBasicCapabilitiesBO>() {
        @Override
        public GetBasicCapabilitiesBO createFromParcel(Parcel source) {
            return new GetBasicCapabilitiesBO(source);
        }

        @Override
        public GetBasicCapabilitiesBO[] newArray(int size) {
            return new GetBasicCapabilitiesBO[size];
        }
    };
}
