/*
 * Builds the request with msgId 12288 that carries one driver number in its params, and carries
 * that number across a Parcel. The caller sets the driver with setDriver, then toJSONString puts
 * it under the "driver" key. Parcel data is the BaseDTO fields followed by the int, read back in
 * that order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FormatStorageDeviceDTO extends BaseDTO implements Parcelable {

    /**
     * Stays 0 unless setDriver is called, and 0 is sent as is.
     */
    private int mDriver;

    public final static Creator<FormatStorageDeviceDTO> CREATOR = new Creator<FormatStorageDeviceDTO>() {
        @Override
        public FormatStorageDeviceDTO createFromParcel(final Parcel source) {

            return new FormatStorageDeviceDTO(source);
        }

        @Override
        public FormatStorageDeviceDTO[] newArray(final int size) {

            return new FormatStorageDeviceDTO[size];
        }
    };

    public FormatStorageDeviceDTO() {
    }

    protected FormatStorageDeviceDTO(final Parcel in) {

        super(in);
        mDriver = in.readInt();
    }

    public int getDriver() {

        return mDriver;
    }

    public void setDriver(final int driver) {

        mDriver = driver;
    }

    @Override
    public String toJSONString() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgId", 12288);
            JSONObject paramObject = new JSONObject();
            // Unlike an optional list, the driver is always included; setDriver(1) yields params
            // {"driver":1}, which addParamObject attaches.
            paramObject.put("driver", mDriver);
            addParamObject(jsonObject, paramObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
        }
        // Reached only after a JSONException has been logged; callers get an empty string.
        return "";
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        super.writeToParcel(dest, flags);
        dest.writeInt(mDriver);
    }

    @Override
    public void readFromParcel(final Parcel in) {

        super.readFromParcel(in);
        // Read after the superclass fields, matching writeToParcel.
        mDriver = in.readInt();
    }
}
