/*
 * Builds the JSON for message 1, which carries only the client type code under clientType.
 */
package com.hikvision.dashcamsdkpre;

import com.hikvision.dashcamsdkpre.enums.ClientType;
import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 建立会话DTO（消息 1，明文发送）
 */
public class StartSessionDTO extends BaseDTO {

    /**
     * Starts as PHONE_APP and must stay non-null, because toJSONString calls getType on it.
     */
    private ClientType mClientType = ClientType.PHONE_APP;

    public void setClientType(ClientType clientType) {
        mClientType = clientType;
    }

    @Override
    public String toJSONString() {
        JSONObject txtObject = new JSONObject();
        try {
            txtObject.put("msgId", 1);
            JSONObject paramObject = new JSONObject();
            paramObject.put("clientType", mClientType.getType());
            addParamObject(txtObject, paramObject);
            return txtObject.toString();
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            return "";
        }
    }
}
