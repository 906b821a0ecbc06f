/*
 * Holds a device's storage capability reply. resolve takes the payload from a JSON reply through
 * the base class and turns its integer arrays into enum lists, its sdDriver objects into
 * DriverCapabilityBO entries and its timeLapseVideo ranges into MaxAndMinBO pairs. The same state
 * can cross processes as a Parcel. writeToParcel, the Parcel constructor and readFromParcel share
 * one field order, after the BaseBO part, so any field change must be made in all three together.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.StorageCapability.ClipDurationType;
import com.hikvision.dashcamsdkpre.enums.StorageCapability.ManualRecordDurationType;
import com.hikvision.dashcamsdkpre.enums.StorageCapability.SDStatusType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStorageCapabilitiesBO extends BaseBO implements Parcelable, Serializable {

    /**
     * Each list starts empty and is replaced in resolve only when its JSON array is present, so
     * after resolving a reply that lacks the key, the getter returns an empty list rather than
     * null.
     */
    private List<SDStatusType> mSDStatusList;
    private List<DriverCapabilityBO> mSdDriver;
    private List<ClipDurationType> mClipDurationList;
    private List<ManualRecordDurationType> mManualRecordDurationList;
    /**
     * These flags record only whether a key exists in the reply, not what value it holds.
     */
    private boolean hasEventRecordCycle;
    private boolean hasImageCycle;

    /**
     * These time-lapse ranges have no getters and stay null unless the reply has a timeLapseVideo
     * object holding the matching array. writeToParcel passes them through writeSerializable
     * whether they are set or null.
     */
    private MaxAndMinBO mSampleInterval;
    private MaxAndMinBO mPlayFrameRate;
    private MaxAndMinBO mTotalRecordTime;

    public GetStorageCapabilitiesBO() {
        mSDStatusList = new ArrayList<>();
        mSdDriver = new ArrayList<>();
        mClipDurationList = new ArrayList<>();
        mManualRecordDurationList = new ArrayList<>();
    }

    /**
     * Reads in exactly the order writeToParcel writes: base fields, then the driver list, two flag
     * bytes, three enum lists and three serialized ranges. A mismatch anywhere would shift every
     * later field.
     */
    protected GetStorageCapabilitiesBO(Parcel in) {
        super(in);
        mSDStatusList = new ArrayList<>();
        mSdDriver = new ArrayList<>();
        mClipDurationList = new ArrayList<>();
        mManualRecordDurationList = new ArrayList<>();

        // createTypedArrayList builds a new list through DriverCapabilityBO.CREATOR and replaces
        // the empty list assigned just above.
        mSdDriver = in.createTypedArrayList(DriverCapabilityBO.CREATOR);
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        hasEventRecordCycle = in.readByte() != 0;
        hasImageCycle = in.readByte() != 0;

        // writeList stores the enum values one by one, so restoring them needs the enum's class
        // loader.
        in.readList(mSDStatusList, SDStatusType.class.getClassLoader());
        in.readList(mClipDurationList, ClipDurationType.class.getClassLoader());
        in.readList(mManualRecordDurationList, ManualRecordDurationType.class.getClassLoader());

        mSampleInterval = (MaxAndMinBO) in.readSerializable();

        mPlayFrameRate = (MaxAndMinBO) in.readSerializable();

        mTotalRecordTime = (MaxAndMinBO) in.readSerializable();
    }

    public List<SDStatusType> getSDStatusList() {
        return mSDStatusList;
    }

    public List<DriverCapabilityBO> getSdDriver() {
        return mSdDriver;
    }

    public List<ClipDurationType> getClipDurationList() {
        return mClipDurationList;
    }

    public List<ManualRecordDurationType> getManualRecordDurationList() {
        return mManualRecordDurationList;
    }

    public boolean hasEventRecordCycle() {
        return hasEventRecordCycle;
    }

    public boolean hasImageCycle() {
        return hasImageCycle;
    }

    @Override
    public void resolve(JSONObject rootObject) {
        // resolveParamObject extracts the payload from the reply. When it returns null, every
        // field keeps its previous value.
        JSONObject paramObject = resolveParamObject(rootObject);
        if (paramObject != null) {
            // Each integer is mapped through SDStatusType.getValue. For example, [0, 1] yields a
            // two-entry list holding getValue(0) and getValue(1) in array order, and optInt turns
            // a non-numeric entry into 0 before mapping.
            JSONArray sDStatusArray = paramObject.optJSONArray("SDStatus");
            if (sDStatusArray != null) {
                mSDStatusList = new ArrayList<>();
                for (int i = 0; i < sDStatusArray.length(); i++) {
                    mSDStatusList.add(SDStatusType.getValue(sDStatusArray.optInt(i)));
                }
            }

            JSONArray sdDriverArray = paramObject.optJSONArray("sdDriver");
            if (sdDriverArray != null) {
                mSdDriver = new ArrayList<>();
                for (int i = 0; i < sdDriverArray.length(); i++) {
                    // Each sdDriver entry gets its own DriverCapabilityBO. optJSONObject yields
                    // null for a non-object entry, and that null is handed to resolve.
                    DriverCapabilityBO driverCapabilityBO = new DriverCapabilityBO();
                    driverCapabilityBO.resolve(sdDriverArray.optJSONObject(i));
                    mSdDriver.add(driverCapabilityBO);
                }
            }

            // The JSON keys differ from the field names: normalVideoTime feeds the clip duration
            // list and manualVideoTime feeds the manual record list.
            JSONArray clipDurationArray = paramObject.optJSONArray("normalVideoTime");
            if (clipDurationArray != null) {
                mClipDurationList = new ArrayList<>();
                for (int i = 0; i < clipDurationArray.length(); i++) {
                    mClipDurationList.add(ClipDurationType.getValue(clipDurationArray.optInt(i)));
                }
            }

            JSONArray manualRecordDurationArray = paramObject.optJSONArray("manualVideoTime");
            if (manualRecordDurationArray != null) {
                mManualRecordDurationList = new ArrayList<>();
                for (int i = 0; i < manualRecordDurationArray.length(); i++) {
                    mManualRecordDurationList.add(ManualRecordDurationType.getValue(manualRecordDurationArray.optInt(i)));
                }
            }

            // All three ranges sit inside timeLapseVideo. Each is a two-element array that
            // MaxAndMinBO reads as [min, max], and a missing array leaves its range as it was.
            JSONObject timeLapseVideoJSON = paramObject.optJSONObject("timeLapseVideo");
            if (timeLapseVideoJSON != null) {
                JSONArray sampleIntervalJSON = timeLapseVideoJSON.optJSONArray("sampleInterval");
                if (sampleIntervalJSON != null) {
                    mSampleInterval = new MaxAndMinBO();
                    mSampleInterval.resolve(sampleIntervalJSON);
                }
                JSONArray playFrameRateJSON = timeLapseVideoJSON.optJSONArray("playFrameRate");
                if (playFrameRateJSON != null) {
                    mPlayFrameRate = new MaxAndMinBO();
                    mPlayFrameRate.resolve(playFrameRateJSON);
                }
                JSONArray totalRecordTimeJSON = timeLapseVideoJSON.optJSONArray("totalRecordTime");
                if (totalRecordTimeJSON != null) {
                    mTotalRecordTime = new MaxAndMinBO();
                    mTotalRecordTime.resolve(totalRecordTimeJSON);
                }
            }
            // Only the presence of the key counts, so {"eventRecCycle": 0} still sets the flag to
            // true.
            hasEventRecordCycle = paramObject.has("eventRecCycle");
            hasImageCycle = paramObject.has("picCycle");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first so the base reader consumes them before this class reads its
        // own.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mSdDriver);
        dest.writeByte((byte) (hasEventRecordCycle ? 1 : 0));
        dest.writeByte((byte) (hasImageCycle ? 1 : 0));

        dest.writeList(mSDStatusList);
        dest.writeList(mClipDurationList);
        dest.writeList(mManualRecordDurationList);

        dest.writeSerializable(mSampleInterval);

        dest.writeSerializable(mPlayFrameRate);

        dest.writeSerializable(mTotalRecordTime);
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<GetStorageCapabilitiesBO> CREATOR = new Creator<GetStorageCapabilitiesBO>() {
        @Override
        public GetStorageCapabilitiesBO createFromParcel(Parcel in) {
            return new GetStorageCapabilitiesBO(in);
        }

        @Override
        public GetStorageCapabilitiesBO[] newArray(int size) {
            return new GetStorageCapabilitiesBO[size];
        }
    };

    @Override
    public void readFromParcel(Parcel in) {
        // Follows the same order as writeToParcel and the Parcel constructor; keep all three in
        // step.
        super.readFromParcel(in);
        mSdDriver = in.createTypedArrayList(DriverCapabilityBO.CREATOR);
        hasEventRecordCycle = in.readByte() != 0;
        hasImageCycle = in.readByte() != 0;

        in.readList(mSDStatusList, SDStatusType.class.getClassLoader());
        in.readList(mClipDurationList, ClipDurationType.class.getClassLoader());
        in.readList(mManualRecordDurationList, ManualRecordDurationType.class.getClassLoader());

        mSampleInterval = (MaxAndMinBO) in.readSerializable();
        mPlayFrameRate = (MaxAndMinBO) in.readSerializable();
        mTotalRecordTime = (MaxAndMinBO) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
