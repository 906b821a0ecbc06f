/*
 * Builds the JSON request for message 4102 from a list of file names and a destination type code.
 * Set both fields before calling toJSONString.
 */
package com.hikvision.dashcamsdkpre;

import com.hikvision.dashcamsdkpre.util.DashcamLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 移动文件DTO（消息 4102）：把文件移到另一类目录（dstType 取 MediaType 的值）
 */
public class MoveFileListDTO extends BaseDTO {

    private List<String> mFileList;

    private int mDstType;

    public void setFileList(List<String> fileList) {
        mFileList = fileList;
    }

    public void setDstType(int dstType) {
        mDstType = dstType;
    }

    @Override
    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgId", 4102);
            JSONObject paramObject = new JSONObject();
            paramObject.put("fileList", new JSONArray(mFileList));
            paramObject.put("dstType", mDstType);
            addParamObject(jsonObject, paramObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            return "";
        }
    }
}
