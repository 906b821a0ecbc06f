/*
 * Parses a media directory reply into a driver number and a list of MediaPathBO entries. Each
 * entry holds a path and a MediaType mapped from an integer code. resolve fills both from the
 * param object, and the parcel methods carry the driver as an int followed by the typed list, in
 * that order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取媒体目录BO
 *
 */
public class GetMediaDirBO extends BaseBO implements Parcelable {

    /**
     * 盘符
     */
    private int mDriver;

    /**
     * 文件信息
     */
    private List<MediaPathBO> mMediaPaths = new ArrayList<MediaPathBO>();

    /**
     * 获取盘符
     * 
     * @return 盘符
     */
    public int getDriver() {
        return mDriver;
    }

    /**
     * 获取文件信息
     * 
     * @return 文件信息
     */
    public List<MediaPathBO> getMediaPaths() {
        return mMediaPaths;
    }

    // Parcel 需重新实现的方法和参数
    public static final Creator<GetMediaDirBO> CREATOR = new Creator<GetMediaDirBO>() {

        @Override
        public GetMediaDirBO createFromParcel(Parcel in) {
            return new GetMediaDirBO(in);
        }

        @Override
        public GetMediaDirBO[] newArray(int size) {
            return new GetMediaDirBO[size];
        }
    };

    public GetMediaDirBO() {
        super();
    }

    protected GetMediaDirBO(Parcel in) {
        super(in);
        this.mDriver = in.readInt();
        this.mMediaPaths = in.createTypedArrayList(MediaPathBO.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mDriver);
        dest.writeTypedList(this.mMediaPaths);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mDriver = source.readInt();
        this.mMediaPaths = source.createTypedArrayList(MediaPathBO.CREATOR);
    }

    @Override
    public void resolve(JSONObject json) {
        JSONObject paramObject = resolveParamObject(json);
        if (paramObject == null) {
            return;
        }
        // The driver is set before the list is read, so it is kept even when the file list below
        // fails to parse. A missing key gives 0.
        mDriver = paramObject.optInt("driver");
        try {
            // getJSONArray throws when "fileList" is missing or is not an array. The catch then
            // prints the trace and leaves the list as it was.
            JSONArray fileArray = paramObject.getJSONArray("fileList");
            if (fileArray != null && fileArray.length() > 0) {
                for (int i = 0; i < fileArray.length(); i++) {
                    // A non-object element throws here and ends the loop, but entries added before
                    // it stay in the list.
                    JSONObject fileObj = fileArray.getJSONObject(i);
                    MediaPathBO mediaPathBO = new MediaPathBO();
                    mediaPathBO.setPath(fileObj.optString("path"));
                    // Example: {"path":"/a","type":1} becomes a MediaPathBO with path "/a" and
                    // MediaType.getValue(1). A missing type passes 0, and a missing path gives the
                    // empty string.
                    mediaPathBO.setMediaType(MediaType.getValue(fileObj.optInt("type")));
                    mMediaPaths.add(mediaPathBO);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
