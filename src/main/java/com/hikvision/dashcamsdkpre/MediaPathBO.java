/*
 * Pairs a media type with a directory path on the device and makes the pair Parcelable, so it can
 * be passed between Android components. The media type travels as a Serializable and the path as a
 * string.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.MediaType;

/**
 * 类描述: 一类媒体文件在设备上的存放目录
 */
public class MediaPathBO implements Parcelable {

    private MediaType mMediaType;

    private String mPath;

    public MediaPathBO() {
    }

    protected MediaPathBO(Parcel in) {
        mMediaType = (MediaType) in.readSerializable();
        mPath = in.readString();
    }

    public void setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order, type first and then path, must match the Parcel constructor's reads,
        // or the fields come back swapped or corrupt.
        dest.writeSerializable(mMediaType);
        dest.writeString(mPath);
    }

    public static final Creator<MediaPathBO> CREATOR = new Creator<MediaPathBO>() {
        @Override
        public MediaPathBO createFromParcel(Parcel source) {
            return new MediaPathBO(source);
        }

        @Override
        public MediaPathBO[] newArray(int size) {
            return new MediaPathBO[size];
        }
    };
}
