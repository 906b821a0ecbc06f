/*
 * Holds one file-list response: a total count and the FileInfoBO entries parsed from the
 * "fileList" array. resolve builds each entry through FileInfoBO.resolve, and the Parcel methods
 * carry the count and the list as a typed list.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取文件列表返回信息
 */
public class GetFileListBO extends BaseBO implements Parcelable {

    /**
     * Taken from "totalFileNum" on its own, not counted from the list, so it can differ from
     * getFileList().size().
     */
    private int mTotalFileNumber;
    private List<FileInfoBO> mFileList = new ArrayList<>();

    public int getTotalFileNumber() {
        return mTotalFileNumber;
    }

    public List<FileInfoBO> getFileList() {
        return mFileList;
    }

    public GetFileListBO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mTotalFileNumber);
        // A typed list is written without per-element class names. The readers therefore rebuild
        // it with FileInfoBO.CREATOR, after the count.
        dest.writeTypedList(this.mFileList);
    }

    protected GetFileListBO(Parcel in) {
        super(in);
        this.mTotalFileNumber = in.readInt();
        // createTypedArrayList returns a new list, so unlike readList no clearing is needed.
        this.mFileList = in.createTypedArrayList(FileInfoBO.CREATOR);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mTotalFileNumber = source.readInt();
        this.mFileList = source.createTypedArrayList(FileInfoBO.CREATOR);
    }

    @Override
    public void resolve(JSONObject data) {
        JSONObject object = resolveParamObject(data);
        // An early return leaves both fields as they were when there is no parameter object.
        if(object == null) {
            return;
        }
        mTotalFileNumber = object.optInt("totalFileNum");
        JSONArray objArray = object.optJSONArray("fileList");
        // A missing or empty array keeps the previous list. Resolving an empty page after a full
        // one leaves the old entries in place.
        if(objArray != null && objArray.length() > 0) {
            mFileList  = new ArrayList<>();
            JSONObject fileObj;
            FileInfoBO fileInfoBo;
            for(int i = 0; i < objArray.length(); i++) {
                fileObj = objArray.optJSONObject(i);
                // Entries that are not objects are skipped. A three-element array with one number
                // in it yields two FileInfoBO entries.
                if(fileObj != null) {
                    fileInfoBo = new FileInfoBO();
                    fileInfoBo.resolve(fileObj);
                    mFileList.add(fileInfoBo);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetFileListBO> CREATOR = new Creator<GetFileListBO>() {
        @Override
        public GetFileListBO createFromParcel(Parcel source) {
            return new GetFileListBO(source);
        }

        @Override
        public GetFileListBO[] newArray(int size) {
            return new GetFileListBO[size];
        }
    };
}
