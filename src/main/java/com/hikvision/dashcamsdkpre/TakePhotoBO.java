/*
 * Reads the on-device file path out of a capture reply. The path stays null when the param object
 * is missing.
 */
package com.hikvision.dashcamsdkpre;

import org.json.JSONObject;

/**
 * 类描述: 抓拍返回BO，带设备上照片的路径
 */
public class TakePhotoBO extends BaseBO {

    private String mFilePath;

    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public void resolve(JSONObject rawObject) {
        JSONObject paramObject = resolveParamObject(rawObject);
        if (paramObject != null) {
            mFilePath = paramObject.optString("filePath");
        }
    }
}
