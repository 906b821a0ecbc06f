/*
 * Builds the JSON for message 12294 from a channel number and a record type, placing both inside
 * the param object that addParamObject attaches.
 */
package com.hikvision.dashcamsdkpre;

import com.hikvision.dashcamsdkpre.enums.RecordType;
import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 停止录像DTO（消息 12294），与开始录像同样的参数
 */
public class StopRecordDTO extends BaseDTO {

    /**
     * Defaults to channel 0 if setChanNo is never called.
     */
    private int mChanNo;

    /**
     * Has no default, so setRecordType must be called before toJSONString, which calls getType on
     * it.
     */
    private RecordType mRecordType;

    public void setChanNo(int chanNo) {
        mChanNo = chanNo;
    }

    public void setRecordType(RecordType recordType) {
        mRecordType = recordType;
    }

    @Override
    public String toJSONString() {
        JSONObject txtObject = new JSONObject();
        try {
            txtObject.put("msgId", 12294);
            JSONObject paramObject = new JSONObject();
            paramObject.put("chanNo", mChanNo);
            paramObject.put("recType", mRecordType.getType());
            addParamObject(txtObject, paramObject);
            return txtObject.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            return "";
        }
    }
}
