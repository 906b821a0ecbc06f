/*
 * Holds an event notification: a network path plus a list of EventInfoBO entries. resolve reads
 * netPath and the "info" array from a JSON object, while parse takes a bare array and leaves the
 * path alone. Both append to the same list, which starts empty. Parcel data is the BaseBO fields,
 * then the path, then the typed list read back through EventInfoBO.CREATOR.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventNotificationBO extends BaseBO implements Parcelable, Serializable {
    private static final long serialVersionUID = 4567895345678L;
    private String mNetPath;
    /**
     * Starts empty so resolve and parse can add to it without a null check; reading from a Parcel
     * replaces it with a new list.
     */
    private List<EventInfoBO> mEventInfoList = new ArrayList<>();

    public final static Creator<EventNotificationBO> CREATOR = new Creator<EventNotificationBO>() {
        @Override
        public EventNotificationBO createFromParcel(final Parcel source) {

            return new EventNotificationBO(source);
        }

        @Override
        public EventNotificationBO[] newArray(final int size) {

            return new EventNotificationBO[size];
        }
    };

    public EventNotificationBO() {
    }

    protected EventNotificationBO(final Parcel in) {

        super(in);
        mNetPath = in.readString();
        // Read after the path, matching the order in writeToParcel.
        mEventInfoList = in.createTypedArrayList(EventInfoBO.CREATOR);
    }

    public String getNetPath() {

        return mNetPath;
    }

    public List<EventInfoBO> getEventInfoList() {

        return mEventInfoList;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        super.writeToParcel(dest, flags);
        dest.writeString(mNetPath);
        dest.writeTypedList(mEventInfoList);
    }

    @Override
    public void readFromParcel(final Parcel in) {

        super.readFromParcel(in);
        mNetPath = in.readString();
        mEventInfoList = in.createTypedArrayList(EventInfoBO.CREATOR);
    }

    /**
     * A missing netPath becomes an empty string; if "info" is absent or not an array, the method
     * returns with the list unchanged.
     */
    @Override
    public void resolve(final JSONObject jsonObject) {

        mNetPath = jsonObject.optString("netPath");
        JSONArray jsonArray = jsonObject.optJSONArray("info");
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            EventInfoBO eventInfoBO = new EventInfoBO();
            eventInfoBO.resolve(jsonArray.optJSONObject(i));
            // Entries are appended, not replaced, so repeated calls pile up: resolving a
            // three-item info array twice leaves six entries.
            mEventInfoList.add(eventInfoBO);
        }
    }

    /**
     * Runs the same loop as resolve on an array passed directly, without touching mNetPath; a null
     * array does nothing.
     */
    public void parse(final JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            EventInfoBO eventInfoBO = new EventInfoBO();
            eventInfoBO.resolve(jsonArray.optJSONObject(i));
            mEventInfoList.add(eventInfoBO);
        }
    }
}
