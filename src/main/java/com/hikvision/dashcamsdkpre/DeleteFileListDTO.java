/*
 * Builds the request that asks the device to delete a set of files, and carries that file list
 * between Android components as a Parcelable. A caller fills the paths with setFileList, then
 * toJSONString emits a message with msgId 4101 whose params object holds a fileList array. Parcel
 * data is laid out as the BaseDTO fields first, then the string list, and the constructor and
 * readFromParcel read it back in that same order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFileListDTO extends BaseDTO implements Parcelable {

    public final static Creator<DeleteFileListDTO> CREATOR = new Creator<DeleteFileListDTO>() {
        @Override
        public DeleteFileListDTO createFromParcel(final Parcel source) {

            return new DeleteFileListDTO(source);
        }

        @Override
        public DeleteFileListDTO[] newArray(final int size) {

            return new DeleteFileListDTO[size];
        }
    };
    private List<String> mFileList;

    public DeleteFileListDTO() {
    }

    protected DeleteFileListDTO(final Parcel in) {

        super(in);
        // Must come after super(in) so the list is read from the position where writeToParcel put
        // it.
        mFileList = in.createStringArrayList();
    }

    public void setFileList(final List<String> fileList) {

        mFileList = fileList;
    }

    @Override
    public String toJSONString() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgId", 4101);
            JSONObject paramObject = new JSONObject();
            // With a null or empty list no params object is attached, so the result is just
            // {"msgId":4101}.
            if (mFileList != null && mFileList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String path : mFileList) {
                    jsonArray.put(path);
                }
                paramObject.put("fileList", jsonArray);
                addParamObject(jsonObject, paramObject);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
        }
        // Reached only when a put throws JSONException; the error is logged and the caller gets an
        // empty string instead of an exception.
        return "";
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        super.writeToParcel(dest, flags);
        // A null list is written as a negative length marker, so createStringArrayList returns
        // null on the other side rather than an empty list.
        dest.writeStringList(mFileList);
    }

    @Override
    public void readFromParcel(final Parcel in) {

        super.readFromParcel(in);
        mFileList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {

        return 0;
    }

}
