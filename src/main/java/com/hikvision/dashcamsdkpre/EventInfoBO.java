/*
 * Describes one event: its notification type, file path, time and thumbnail path. resolve fills it
 * from a JSON object and writeToParcel copies it in the fixed order path, time, thumbnail, type.
 * The Parcel constructor and readFromParcel both read in that same order. It is also Serializable,
 * so it can sit inside the Serializable EventNotificationBO list.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import com.hikvision.dashcamsdkpre.enums.EventNotificationType;

import java.io.Serializable;

import org.json.JSONObject;

public class EventInfoBO implements Parcelable, Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable across builds, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 2345678945L;
    public final static Creator<EventInfoBO> CREATOR = new Creator<EventInfoBO>() {
        @Override
        public EventInfoBO createFromParcel(final Parcel source) {

            return new EventInfoBO(source);
        }

        @Override
        public EventInfoBO[] newArray(final int size) {

            return new EventInfoBO[size];
        }
    };
    private EventNotificationType mEventNotificationType;
    private String mFilePath;
    private String mTime;
    private String mFileThm;

    public EventInfoBO() {
    }

    protected EventInfoBO(final Parcel in) {

        mFilePath = in.readString();
        mTime = in.readString();
        mFileThm = in.readString();
        // The type is written last with writeSerializable and must be read last, cast back to
        // EventNotificationType.
        mEventNotificationType = (EventNotificationType) in.readSerializable();
    }

    public EventNotificationType getEventNotificationType() {

        return mEventNotificationType;
    }

    public String getFilePath() {

        return mFilePath;
    }

    public String getTime() {

        return mTime;
    }

    public String getFileThm() {

        return mFileThm;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeString(mFilePath);
        dest.writeString(mTime);
        dest.writeString(mFileThm);
        dest.writeSerializable(mEventNotificationType);
    }

    /**
     * Repeats the constructor's read order; if writeToParcel changes, both readers must change
     * with it.
     */
    public void readFromParcel(final Parcel in) {

        mFilePath = in.readString();
        mTime = in.readString();
        mFileThm = in.readString();
        mEventNotificationType = (EventNotificationType) in.readSerializable();
    }

    public void resolve(final JSONObject jsonObject) {

        // The integer under "type" is mapped by EventNotificationType.getValue; a missing key
        // reaches it as 0.
        mEventNotificationType = EventNotificationType.getValue(jsonObject.optInt("type"));
        // optString returns an empty string for a missing key, so after resolve these fields are
        // empty rather than null.
        mFilePath = jsonObject.optString("filePath");
        mTime = jsonObject.optString("time");
        mFileThm = jsonObject.optString("fileThm");
    }
}
