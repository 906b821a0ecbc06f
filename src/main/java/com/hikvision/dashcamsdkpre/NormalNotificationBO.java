/*
 * Parses a device notification into a NormalNotificationType.
 */
package com.hikvision.dashcamsdkpre;

import com.hikvision.dashcamsdkpre.enums.NormalNotificationType;

import org.json.JSONObject;

/**
 * 类描述: 设备普通通知（消息 16384）
 */
public class NormalNotificationBO extends BaseBO {

    private NormalNotificationType mNormalNotificationType;

    public NormalNotificationType getNormalNotificationType() {
        return mNormalNotificationType;
    }

    @Override
    public void resolve(JSONObject rawObject) {
        JSONObject paramObject = resolveParamObject(rawObject);
        if (paramObject != null) {
            // A missing type reads as -1, which getValue maps to null; if the param object is
            // absent, the type also stays null.
            mNormalNotificationType = NormalNotificationType.getValue(paramObject.optInt("type", -1));
        }
    }
}
