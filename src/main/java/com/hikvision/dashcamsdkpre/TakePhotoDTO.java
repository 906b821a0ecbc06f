/*
 * Builds the JSON for message 12292 from a channel choice, a shot count and an interval between
 * shots. The defaults are all channels, one shot and an interval of 0.
 */
package com.hikvision.dashcamsdkpre;

import com.hikvision.dashcamsdkpre.enums.ChannelType;
import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 抓拍DTO（消息 12292）：通道、连拍张数、连拍间隔
 */
public class TakePhotoDTO extends BaseDTO {

    private ChannelType mChannelType = ChannelType.ALL;

    private int mNumber = 1;

    private int mInterval;

    public void setChannelType(ChannelType channelType) {
        mChannelType = channelType;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    @Override
    public String toJSONString() {
        JSONObject txtObject = new JSONObject();
        try {
            txtObject.put("msgId", 12292);
            JSONObject paramObject = new JSONObject();
            // The channel enum's integer code goes under the key chanNo, whereas StopRecordDTO
            // writes a raw channel number under that key.
            paramObject.put("chanNo", mChannelType.getType());
            paramObject.put("number", mNumber);
            paramObject.put("interval", mInterval);
            addParamObject(txtObject, paramObject);
            return txtObject.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            return "";
        }
    }
}
