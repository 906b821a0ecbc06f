/*
 * Builds the request that marks one file, given by name, as uploaded, and lets the DTO cross
 * process boundaries as a Parcelable. The name is the only field. toJSONString nests it under
 * "info" beside a fixed "upLoadStatus" type, and the parcel methods move it after the base class's
 * data.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置文件已上传DTO.<br>
 *
 */
public class SetFileUploadedDTO extends BaseDTO implements Parcelable {
    /**
     * 文件名称
     */
    private String fileName;

    public SetFileUploadedDTO() {

    }

    /**
     * 设置文件名称
     * @param fileName 文件名称
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toJSONString() {
        JSONObject requestJsonObj = new JSONObject();
        JSONObject paramObj;
        JSONObject fileNameObj;
        try {
            // A fixed message id; the parameters take the shape
            // {"type":"upLoadStatus","info":{"fileName":name}}.
            requestJsonObj.put("msgId", 16386);
            paramObj = new JSONObject();
            paramObj.put("type", "upLoadStatus");
            fileNameObj = new JSONObject();
            // If fileName was never set, the null value drops the key and "info" is sent as an
            // empty object.
            fileNameObj.put("fileName", fileName);

            paramObj.put("info", fileNameObj);
            addParamObject(requestJsonObj, paramObj);

            return requestJsonObj.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
        }
        // Returned only after a JSONException has been logged.
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        fileName = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in the same order writeToParcel writes: the base fields first, then the file name.
     */
    protected SetFileUploadedDTO(Parcel in) {
        super(in);
        this.fileName = in.readString();
    }

    public static final Creator<SetFileUploadedDTO> CREATOR = new Creator<SetFileUploadedDTO>() {
        @Override
        public SetFileUploadedDTO createFromParcel(Parcel source) {
            return new SetFileUploadedDTO(source);
        }

        @Override
        public SetFileUploadedDTO[] newArray(int size) {
            return new SetFileUploadedDTO[size];
        }
    };
}
