/*
 * Describes what one video channel can do. resolve takes that channel's own JSON object, with no
 * envelope to unwrap. It maps each integer array (resolutions, frame rates, aspect ratios, codecs,
 * smart codecs, container formats, OSD content) through the matching enum's getValue, and records
 * several capabilities only as the presence of a key. Parceling covers only the fields declared
 * here. writeToParcel, the Parcel constructor and readFromParcel share one order (channel number,
 * two flags, eight lists, three flags) that must stay in step.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.ImageCapability.AspectRatioType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.AudioEncodeModeType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.EncodeModeType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.FrameRateType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.OSDInfoType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.PackageFormatType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.StaticSmartEncodeModeType;
import com.hikvision.dashcamsdkpre.enums.ImageCapability.VideoResolutionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageCapabilitiesBO implements Parcelable, Serializable {

    /**
     * Comes from "chanNo" and is 0 when the key is absent.
     */
    private int mChanNo;
    /**
     * Each list starts empty and is replaced only when its JSON array exists, so a missing key
     * leaves an empty list, not null.
     */
    private List<VideoResolutionType> mResolutionList;
    private List<FrameRateType> mFrameRateList;
    private List<AspectRatioType> mAspectRatioList;
    private List<EncodeModeType> mEncodeModeList;
    private List<AudioEncodeModeType> mAudioEncodeModeList;
    private List<StaticSmartEncodeModeType> mStaticSmartEncodeModeList;
    private List<PackageFormatType> mPackageFormatList;
    /**
     * These flags are true only when the reply contains the key, whatever its value.
     */
    private boolean hasSubRec;
    private boolean hasSupportOSD;
    private List<OSDInfoType> mOSDInfoList;
    private boolean hasDistCorr;
    private boolean hasWDRSwitch;
    private boolean hasSoundSwitch;

    public ImageCapabilitiesBO() {
        mResolutionList = new ArrayList<>();
        mFrameRateList = new ArrayList<>();
        mAspectRatioList = new ArrayList<>();
        mEncodeModeList = new ArrayList<>();
        mAudioEncodeModeList = new ArrayList<>();
        mStaticSmartEncodeModeList = new ArrayList<>();
        mPackageFormatList = new ArrayList<>();
        mOSDInfoList = new ArrayList<>();
    }

    /**
     * The empty lists are created first because readList fills an existing list rather than
     * returning a new one.
     */
    protected ImageCapabilitiesBO(Parcel in) {
        mResolutionList = new ArrayList<>();
        mFrameRateList = new ArrayList<>();
        mAspectRatioList = new ArrayList<>();
        mEncodeModeList = new ArrayList<>();
        mAudioEncodeModeList = new ArrayList<>();
        mStaticSmartEncodeModeList = new ArrayList<>();
        mPackageFormatList = new ArrayList<>();
        mOSDInfoList = new ArrayList<>();
        // The read order mirrors writeToParcel field for field, and the three trailing flags come
        // after all eight lists.
        mChanNo = in.readInt();
        hasSubRec = in.readByte() != 0;
        hasSupportOSD = in.readByte() != 0;

        in.readList(mResolutionList, VideoResolutionType.class.getClassLoader());
        in.readList(mFrameRateList, FrameRateType.class.getClassLoader());
        in.readList(mAspectRatioList, AspectRatioType.class.getClassLoader());
        in.readList(mEncodeModeList, EncodeModeType.class.getClassLoader());
        in.readList(mAudioEncodeModeList, AudioEncodeModeType.class.getClassLoader());
        in.readList(mStaticSmartEncodeModeList, StaticSmartEncodeModeType.class.getClassLoader());
        in.readList(mPackageFormatList, PackageFormatType.class.getClassLoader());
        in.readList(mOSDInfoList, OSDInfoType.class.getClassLoader());
        hasDistCorr = in.readByte() != 0;
        hasWDRSwitch = in.readByte() != 0;
        hasSoundSwitch = in.readByte() != 0;
    }

    public int getChanNo() {
        return mChanNo;
    }

    public List<VideoResolutionType> getResolutionList() {
        return mResolutionList;
    }

    public List<FrameRateType> getFrameRateList() {
        return mFrameRateList;
    }

    public List<AspectRatioType> getAspectRatioList() {
        return mAspectRatioList;
    }

    public List<EncodeModeType> getEncodeModeList() {
        return mEncodeModeList;
    }

    public List<AudioEncodeModeType> getAudioEncodeModeList() {
        return mAudioEncodeModeList;
    }

    public List<StaticSmartEncodeModeType> getStaticSmartEncodeModeList() {
        return mStaticSmartEncodeModeList;
    }

    public List<PackageFormatType> getPackageFormatList() {
        return mPackageFormatList;
    }

    public boolean hasSubRec() {
        return hasSubRec;
    }

    public boolean hasSupportOSD() {
        return hasSupportOSD;
    }

    public List<OSDInfoType> getOSDInfoList() {
        return mOSDInfoList;
    }

    public boolean hasDistCorr() {
        return hasDistCorr;
    }

    public boolean hasWDRSwitch() {
        return hasWDRSwitch;
    }

    public boolean hasSoundSwitch() {
        return hasSoundSwitch;
    }

    /**
     * Expects the channel's own object, not a full reply. A null argument leaves every field
     * unchanged.
     */
    public void resolve(JSONObject paramObject) {
        if (paramObject != null) {
            mChanNo = paramObject.optInt("chanNo");
            // For example, videoResolution [1, 3] gives a two-entry list of
            // VideoResolutionType.getValue(1) and getValue(3) in array order. Duplicate values are
            // kept as separate entries.
            JSONArray resolutionArray = paramObject.optJSONArray("videoResolution");
            if (resolutionArray != null) {
                mResolutionList = new ArrayList<>();
                for (int i = 0; i < resolutionArray.length(); i++) {
                    mResolutionList.add(VideoResolutionType.getValue(resolutionArray.optInt(i)));
                }
            }

            JSONArray frameRateArray = paramObject.optJSONArray("frameRate");
            if (frameRateArray != null) {
                mFrameRateList = new ArrayList<>();
                for (int i = 0; i < frameRateArray.length(); i++) {
                    mFrameRateList.add(FrameRateType.getValue(frameRateArray.optInt(i)));
                }
            }

            JSONArray aspectRatioArray = paramObject.optJSONArray("aspectRatio");
            if (aspectRatioArray != null) {
                mAspectRatioList = new ArrayList<>();
                for (int i = 0; i < aspectRatioArray.length(); i++) {
                    mAspectRatioList.add(AspectRatioType.getValue(aspectRatioArray.optInt(i)));
                }
            }

            // The JSON key names differ from the field names: videoCodec feeds encode modes,
            // audioCodec audio modes, smartCodec static smart modes and avContainerFormat package
            // formats.
            JSONArray encodeModeArray = paramObject.optJSONArray("videoCodec");
            if (encodeModeArray != null) {
                mEncodeModeList = new ArrayList<>();
                for (int i = 0; i < encodeModeArray.length(); i++) {
                    mEncodeModeList.add(EncodeModeType.getValue(encodeModeArray.optInt(i)));
                }
            }

            JSONArray audioEncodeModeArray = paramObject.optJSONArray("audioCodec");
            if (audioEncodeModeArray != null) {
                mAudioEncodeModeList = new ArrayList<>();
                for (int i = 0; i < audioEncodeModeArray.length(); i++) {
                    mAudioEncodeModeList.add(AudioEncodeModeType.getValue(audioEncodeModeArray.optInt(i)));
                }
            }

            JSONArray smartCodecArray = paramObject.optJSONArray("smartCodec");
            if (smartCodecArray != null) {
                mStaticSmartEncodeModeList = new ArrayList<>();
                for (int i = 0; i < smartCodecArray.length(); i++) {
                    mStaticSmartEncodeModeList.add(StaticSmartEncodeModeType.getValue(smartCodecArray.optInt(i)));
                }
            }

            JSONArray avContainerFormatArray = paramObject.optJSONArray("avContainerFormat");
            if (avContainerFormatArray != null) {
                mPackageFormatList = new ArrayList<>();
                for (int i = 0; i < avContainerFormatArray.length(); i++) {
                    mPackageFormatList.add(PackageFormatType.getValue(avContainerFormatArray.optInt(i)));
                }
            }

            // subRec counts as present whenever the key exists, even if its value is false.
            hasSubRec = paramObject.has("subRec");

            // supportOSD is looked up inside the osd object, while osdContent is read from
            // paramObject itself. Both are skipped when the reply has no osd object.
            JSONObject ospJSON = paramObject.optJSONObject("osd");
            if (ospJSON != null) {
                hasSupportOSD = ospJSON.has("supportOSD");
                JSONArray osdContentArray = paramObject.optJSONArray("osdContent");
                if (osdContentArray != null) {
                    mOSDInfoList = new ArrayList<>();
                    for (int i = 0; i < osdContentArray.length(); i++) {
                        mOSDInfoList.add(OSDInfoType.getValue(osdContentArray.optInt(i)));
                    }
                }
            }

            // The last three flags follow the same presence rule.
            hasDistCorr = paramObject.has("distCorr");
            hasWDRSwitch = paramObject.has("wdrSwitch");
            hasSoundSwitch = paramObject.has("soundSwitch");
        }
    }

    /**
     * Booleans go as single bytes, 1 or 0, and the enum lists go through writeList. This order is
     * the contract both readers follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mChanNo);
        dest.writeByte((byte) (hasSubRec ? 1 : 0));
        dest.writeByte((byte) (hasSupportOSD ? 1 : 0));
        dest.writeList(mResolutionList);
        dest.writeList(mFrameRateList);
        dest.writeList(mAspectRatioList);
        dest.writeList(mEncodeModeList);
        dest.writeList(mAudioEncodeModeList);
        dest.writeList(mStaticSmartEncodeModeList);
        dest.writeList(mPackageFormatList);
        dest.writeList(mOSDInfoList);
        dest.writeByte((byte) (hasDistCorr ? 1 : 0));
        dest.writeByte((byte) (hasWDRSwitch ? 1 : 0));
        dest.writeByte((byte) (hasSoundSwitch ? 1 : 0));
    }


    public void readFromParcel(Parcel in) {
        mChanNo = in.readInt();
        hasSubRec = in.readByte() != 0;
        hasSupportOSD = in.readByte() != 0;
        in.readList(mResolutionList, VideoResolutionType.class.getClassLoader());
        in.readList(mFrameRateList, FrameRateType.class.getClassLoader());
        in.readList(mAspectRatioList, AspectRatioType.class.getClassLoader());
        in.readList(mEncodeModeList, EncodeModeType.class.getClassLoader());
        in.readList(mAudioEncodeModeList, AudioEncodeModeType.class.getClassLoader());
        in.readList(mStaticSmartEncodeModeList, StaticSmartEncodeModeType.class.getClassLoader());
        in.readList(mPackageFormatList, PackageFormatType.class.getClassLoader());
        in.readList(mOSDInfoList, OSDInfoType.class.getClassLoader());
        hasDistCorr = in.readByte() != 0;
        hasWDRSwitch = in.readByte() != 0;
        hasSoundSwitch = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Routes unparceling to the protected constructor.
     */
    public static final Creator<ImageCapabilitiesBO> CREATOR = new Creator<ImageCapabilitiesBO>() {
        @Override
        public ImageCapabilitiesBO createFromParcel(Parcel in) {
            return new ImageCapabilitiesBO(in);
        }

        @Override
        public ImageCapabilitiesBO[] newArray(int size) {
            return new ImageCapabilitiesBO[size];
        }
    };

}
