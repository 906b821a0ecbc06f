/*
 * Turns a reply whose "param" field is a JSON array into a list of ImageCapabilitiesBO entries,
 * one per object element, and carries that list through Android parcels. resolve fills the list.
 * The Parcel constructor and readFromParcel rebuild it through ImageCapabilitiesBO.CREATOR after
 * the base fields, in the same position writeToParcel uses.
 */
package com.hikvision.dashcamsdkpre;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图像设置能力业务实体
 *
 */
public class GetImageCapabilitiesBO extends BaseBO implements Parcelable, Serializable {
    
    /**
     * 图像设置能力列表
     */
    private List<ImageCapabilitiesBO> mImageCapabilitiesList = new ArrayList<ImageCapabilitiesBO>();

    /**
     * 获取图像设置能力列表
     * 
     * @return 图像设置能力列表
     */
    public List<ImageCapabilitiesBO> getImageCapabilitiesList() {
        return mImageCapabilitiesList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resolve(JSONObject json) {
        // Reads the array straight from the top-level "param" key instead of going through
        // resolveParamObject. A missing or non-array "param" adds nothing. Elements that are not
        // objects, such as numbers or null, are skipped, so [ {..}, 5, {..} ] yields two entries.
        JSONArray paramArray = json.optJSONArray("param");
        if (paramArray != null) {
            for (int i = 0; i < paramArray.length(); i++) {
                JSONObject paramObject = paramArray.optJSONObject(i);
                if (paramObject != null) {
                    ImageCapabilitiesBO imageCapabilitiesBO = new ImageCapabilitiesBO();
                    imageCapabilitiesBO.resolve(paramObject);
                    mImageCapabilitiesList.add(imageCapabilitiesBO);
                }
            }
        }
    }

    // Parcel 需重新实现的方法和参数
    public static final Parcelable.Creator<GetImageCapabilitiesBO> CREATOR = new Creator<GetImageCapabilitiesBO>() {

        @Override
        public GetImageCapabilitiesBO createFromParcel(Parcel in) {
            return new GetImageCapabilitiesBO(in);
        }

        @Override
        public GetImageCapabilitiesBO[] newArray(int size) {
            return new GetImageCapabilitiesBO[size];
        }
    };

    public GetImageCapabilitiesBO() {
        super();
    }

    protected GetImageCapabilitiesBO(Parcel in) {
        super(in);
        mImageCapabilitiesList = in.createTypedArrayList(ImageCapabilitiesBO.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay after the base fields, because the Parcel constructor and readFromParcel
        // read the list back at this same position.
        dest.writeTypedList(mImageCapabilitiesList);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        // createTypedArrayList builds a new list, so anything resolve had added to the old one is
        // replaced.
        mImageCapabilitiesList = source.createTypedArrayList(ImageCapabilitiesBO.CREATOR);
    }

}
