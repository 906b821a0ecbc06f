/*
 * Builds the request that asks a device for storage information on one driver. The caller sets the
 * driver number, and toJSONString puts it in a param object through the base class's
 * addParamObject, under a fixed message id. The driver number also survives parceling, after the
 * BaseDTO fields.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStorageInfoDTO extends BaseDTO implements Parcelable {
    private int mDriver;

    public GetStorageInfoDTO() {
    }

    /**
     * Reads the driver after the base fields, matching writeToParcel.
     */
    protected GetStorageInfoDTO(Parcel in) {
        super(in);
        mDriver = in.readInt();
    }

    public static final Creator<GetStorageInfoDTO> CREATOR = new Creator<GetStorageInfoDTO>() {
        @Override
        public GetStorageInfoDTO createFromParcel(Parcel in) {
            return new GetStorageInfoDTO(in);
        }

        @Override
        public GetStorageInfoDTO[] newArray(int size) {
            return new GetStorageInfoDTO[size];
        }
    };

    public int getDriver() {
        return mDriver;
    }

    public void setDriver(int driver) {
        mDriver = driver;
    }

    @Override
    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            // The msgId is fixed for this request type; only the driver value changes between
            // requests.
            json.put("msgId", 4099);
            JSONObject paramObject = new JSONObject();
            paramObject.put("driver", mDriver);
            addParamObject(json, paramObject);
            return json.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
        }
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mDriver);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mDriver = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
