/*
 * Describes one file entry: name, thumbnail path, upload flag and time. resolve fills it from JSON
 * keys, and writeToParcel copies the fields in the order name, thumbnail, flag byte, time, which
 * the Parcel constructor reads back the same way.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FileInfoBO implements Parcelable {

    private String mFileName;

    /**
     * Filled from the "fileThm" key, not a key named after the field.
     */
    private String mFileThumbnail;

    /**
     * True only when fileUpLoadState is exactly 1.
     */
    private boolean mUploaded;

    private String mFileTime;

    public final static Creator<FileInfoBO> CREATOR = new Creator<FileInfoBO>() {
        @Override
        public FileInfoBO createFromParcel(final Parcel source) {

            return new FileInfoBO(source);
        }

        @Override
        public FileInfoBO[] newArray(final int size) {

            return new FileInfoBO[size];
        }
    };

    public FileInfoBO() {
    }

    protected FileInfoBO(final Parcel in) {

        mFileName = in.readString();
        mFileThumbnail = in.readString();
        // The flag is a single byte in third position, matching writeToParcel.
        mUploaded = in.readByte() != 0;
        mFileTime = in.readString();
    }

    public String getFileThumbnail() {

        return mFileThumbnail;
    }

    public String getFileName() {

        return mFileName;
    }

    public boolean isUploaded() {

        return mUploaded;
    }

    public String getFileTime() {

        return mFileTime;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeString(mFileName);
        dest.writeString(mFileThumbnail);
        dest.writeByte((byte) (mUploaded ? 1 : 0));
        dest.writeString(mFileTime);
    }

    public void resolve(final JSONObject jsonObject) {

        mFileName = jsonObject.optString("fileName");
        mFileThumbnail = jsonObject.optString("fileThm");
        // A missing fileUpLoadState reads as 0 and any value other than 1, such as 2, also gives
        // false.
        mUploaded = jsonObject.optInt("fileUpLoadState") == 1;
        mFileTime = jsonObject.optString("fileTime");
    }

}
