/*
 * Holds the device's full current settings in two parts: one AllParamWithoutChanBO and a list of
 * AllParamWithChanBO, one per channel entry. resolve gets the params object through
 * resolveParamObject and fills each part from the "withoutChan" object and the "withChan" array.
 * Parcel data is the BaseBO fields, then the single object as a Serializable, then the list as
 * typed Parcelables through AllParamWithChanBO.CREATOR. The constructor and readFromParcel read
 * back in that same order.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllCurrentSettingsBO extends BaseBO implements Parcelable {

    /**
     * Stays null when the response has no withoutChan object.
     */
    private AllParamWithoutChanBO mAllParamWithoutChanBO;

    /**
     * Starts empty; resolve replaces it with a new list instead of adding to it.
     */
    private List<AllParamWithChanBO> mAllParamWithChanBOList = new ArrayList<AllParamWithChanBO>();

    public final static Creator<GetAllCurrentSettingsBO> CREATOR = new Creator<GetAllCurrentSettingsBO>() {
        @Override
        public GetAllCurrentSettingsBO createFromParcel(final Parcel source) {

            return new GetAllCurrentSettingsBO(source);
        }

        @Override
        public GetAllCurrentSettingsBO[] newArray(final int size) {

            return new GetAllCurrentSettingsBO[size];
        }
    };

    public GetAllCurrentSettingsBO() {
    }

    protected GetAllCurrentSettingsBO(final Parcel in) {

        super(in);
        // The single object travels as a Serializable and the list as typed Parcelables, so each
        // must be read with its matching call, in this order.
        mAllParamWithoutChanBO = (AllParamWithoutChanBO) in.readSerializable();
        mAllParamWithChanBOList = in.createTypedArrayList(AllParamWithChanBO.CREATOR);
    }

    public AllParamWithoutChanBO getAllParamWithoutChanBO() {
        return mAllParamWithoutChanBO;
    }

    public List<AllParamWithChanBO> getAllParamWithChanBOList() {
        return mAllParamWithChanBOList;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        super.writeToParcel(dest, flags);
        dest.writeSerializable(mAllParamWithoutChanBO);
        dest.writeTypedList(mAllParamWithChanBOList);
    }

    @Override
    public void readFromParcel(final Parcel in) {

        super.readFromParcel(in);
        mAllParamWithoutChanBO = (AllParamWithoutChanBO) in.readSerializable();
        mAllParamWithChanBOList = in.createTypedArrayList(AllParamWithChanBO.CREATOR);
    }

    @Override
    public void resolve(final JSONObject jsonObject) {

        JSONObject paramObject = resolveParamObject(jsonObject);
        // Without a params object both parts keep whatever they held before.
        if (paramObject == null) {


            return;
        }

        JSONObject withoutChanJSONObject = paramObject.optJSONObject("withoutChan");
        // Only created when the object is present; otherwise the earlier value, null on a new
        // instance, is kept.
        if (withoutChanJSONObject != null) {


            mAllParamWithoutChanBO = new AllParamWithoutChanBO();
            mAllParamWithoutChanBO.resolve(withoutChanJSONObject);
        }

        JSONArray withChanJSONList = paramObject.optJSONArray("withChan");
        // When "withChan" is absent the existing list is kept; when present, a fresh list replaces
        // it, so calling resolve again does not pile up entries.
        if (withChanJSONList != null) {


            mAllParamWithChanBOList = new ArrayList<AllParamWithChanBO>();
            for (int i = 0; i < withChanJSONList.length(); i++) {
                JSONObject withChanJSONObject = withChanJSONList.optJSONObject(i);
                // Array elements that are not JSON objects are skipped, so [{...}, 5, {...}]
                // yields two entries.
                if (withChanJSONObject != null) {
                    AllParamWithChanBO allParamWithChanBO = new AllParamWithChanBO();
                    allParamWithChanBO.resolve(withChanJSONObject);
                    mAllParamWithChanBOList.add(allParamWithChanBO);
                }
            }
        }
    }
}
