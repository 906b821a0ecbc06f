/*
 * Reads whether the device supports setting its time: only a timeSetting value of exactly 1
 * counts, and a missing key means no.
 */
package com.hikvision.dashcamsdkpre;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 类描述: 基础能力中的时间能力（timeCap）
 */
public class TimeCapabilitiesBO implements Serializable {

    // 是否支持校时
    private boolean hasTimeSetting;

    public boolean isSupportTimeSetting() {
        return hasTimeSetting;
    }

    public void resolve(JSONObject jsonObject) {
        hasTimeSetting = jsonObject.optInt("timeSetting") == 1;
    }
}
