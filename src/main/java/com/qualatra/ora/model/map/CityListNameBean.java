/*
 * Parcelable holder of one city name; writeToParcel and the protected Parcel constructor move that
 * single string out and back.
 */
package com.qualatra.ora.model.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city offered when a keyword search matches several cities; handed to the city picker in a
 * Bundle.
 */
public class CityListNameBean implements Parcelable {

    private String cityName;

    public CityListNameBean() {
    }

    /**
     * Reads exactly one string, matching the one write in writeToParcel. Any added field needs its
     * read and its write at the same position in both methods.
     */
    protected CityListNameBean(Parcel in) {
        cityName = in.readString();
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
    }

    public static final Creator<CityListNameBean> CREATOR = new Creator<CityListNameBean>() {
        @Override
        public CityListNameBean createFromParcel(Parcel in) {
            return new CityListNameBean(in);
        }

        @Override
        public CityListNameBean[] newArray(int size) {
            return new CityListNameBean[size];
        }
    };
}
