/*
 * Builds a file-list request as JSON and can also be passed in a Parcel. The setters fill four
 * parameters, and toJSONString puts them into a parameter object attached to the message through
 * BaseDTO.addParamObject.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.MediaType;
import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文件列表
 */
public class GetFileListDTO extends BaseDTO implements Parcelable {

    /**
     * Sent as "driver".
     */
    private int mDriver;
    private MediaType mMediaType;
    /**
     * Sent as "lastFileName", and mPageNumber as "pageNum".
     */
    private String mLastFileName;
    private int mPageNumber;

    public void setDriver(int driver) {
        mDriver = driver;
    }

    public void setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
    }

    public void setLastFileName(String lastFileName) {
        mLastFileName = lastFileName;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    @Override
    public String toJSONString() {
        // setMediaType must be called first. mMediaType.getType() on null throws
        // NullPointerException, which the JSONException handler does not catch.
        JSONObject object = new JSONObject();
        try {
            object.put("msgId", 4100);
            JSONObject paramObj = new JSONObject();
            paramObj.put("driver", mDriver);
            paramObj.put("type", mMediaType.getType());
            // With org.json, putting a null value removes the key, so an unset last file name
            // leaves "lastFileName" out of the request.
            paramObj.put("lastFileName", mLastFileName);
            paramObj.put("pageNum", mPageNumber);
            // The parameter object is attached by BaseDTO.addParamObject before the message is
            // turned into a string.
            addParamObject(object, paramObj);
            return object.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
        }
        // Reached only after a JSONException has been logged, so callers get "" instead of a
        // request string.
        return "";
    }

    public GetFileListDTO() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is driver, media type as a Serializable, last file name, then page number. Both
        // readers follow this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mDriver);
        dest.writeSerializable(this.mMediaType);
        dest.writeString(this.mLastFileName);
        dest.writeInt(this.mPageNumber);
    }

    protected GetFileListDTO(Parcel in) {
        super(in);
        this.mDriver = in.readInt();
        this.mMediaType = (MediaType) in.readSerializable();
        this.mLastFileName = in.readString();
        this.mPageNumber = in.readInt();
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        this.mDriver = source.readInt();
        this.mMediaType = (MediaType) source.readSerializable();
        this.mLastFileName = source.readString();
        this.mPageNumber = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unparcelling goes through the protected Parcel constructor.
     */
    public static final Creator<GetFileListDTO> CREATOR = new Creator<GetFileListDTO>() {
        @Override
        public GetFileListDTO createFromParcel(Parcel source) {
            return new GetFileListDTO(source);
        }

        @Override
        public GetFileListDTO[] newArray(int size) {
            return new GetFileListDTO[size];
        }
    };
}
