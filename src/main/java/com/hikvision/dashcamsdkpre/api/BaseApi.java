/*
 * Holds the request and reply handling that the api classes share. All three sendRequest overloads
 * end in DashcamApi's sendRequest and return its message number. Replies go through handle. It
 * first lets initBaseBO fill the common fields and report failures, then has resolve parse the
 * rest, and then fires the success callback.
 */
package com.hikvision.dashcamsdkpre.api;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.BaseDTO;
import com.hikvision.dashcamsdkpre.DashcamApi;
import com.hikvision.dashcamsdkpre.enums.DashcamConstantsEnum;
import com.hikvision.dashcamsdkpre.enums.DashcamErrorCodesEnum;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;
import com.hikvision.dashcamsdkpre.util.DashcamLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各接口类的公共部分：发送请求，填充应答的公共字段。发送方法返回本次消息的序号，未连接时为 -1。
 */
public class BaseApi {

    static int sendRequest(BaseDTO dto, DashcamResponseListener<?> drl) {
        return sendRequest(dto.toJSONString(), drl);
    }

    /**
     * 无参数的请求只带 msgId 和 token
     */
    static int sendRequest(int msgId, DashcamResponseListener<?> drl) {
        try {
            JSONObject json = new JSONObject();
            json.put(DashcamApi.PARAM_MSG_ID, msgId);
            json.put(DashcamApi.PARAM_TOKEN, DashcamApi.getInstance().getToken());
            return sendRequest(json.toString(), drl);
        } catch (JSONException e) {
            DashcamLog.errorLog(DashcamApi.TAG, e.getMessage());
            return -1;
        }
    }

    static int sendRequest(String json, DashcamResponseListener<?> drl) {
        return DashcamApi.getInstance().sendRequest(json, drl);
    }

    /**
     * 填充返回值、消息序号、报文Id和错误描述。rval 不为 0 时回调失败并返回 false；
     * 没有监听（如 moveAll）时不做回调，也返回 false。
     */
    static boolean initBaseBO(JSONObject response, BaseBO bo, DashcamConstantsEnum id, DashcamResponseListener drl) {
        // A reply without rval counts as an unknown system error, so it is reported as a failure
        // and never treated as a success.
        int rval = response.optInt(DashcamApi.PARAM_RVAL, DashcamErrorCodesEnum.AE_SYS_UNKNOWN_ERROR.getType());
        bo.setResult(rval);
        bo.setMsgNo(response.optInt(DashcamApi.PARAM_MSG_NO));
        bo.setResponseID(id);
        // The country picks the language: "CN" gives the Chinese description, and any other value,
        // null included, gives the English one.
        bo.setErrorMsg("CN".equals(DashcamApi.getInstance().getCountry())
                ? DashcamErrorCodesEnum.getDescriptionByType(rval) : DashcamErrorCodesEnum.getDescriptionEnByType(rval));
        // The common fields are filled even with no listener. Returning false here means handle
        // neither resolves the reply nor calls back.
        if (drl == null) {
            return false;
        }
        if (rval != DashcamErrorCodesEnum.AE_SYS_NOERROR.getType()) {
            drl.onDashcamResponseFailure(bo);
            return false;
        }
        return true;
    }

    /**
     * 应答成功时解析并回调成功
     */
    static <T extends BaseBO> void handle(JSONObject response, T bo, DashcamConstantsEnum id, DashcamResponseListener<T> drl) {
        // Parsing runs only when a listener is present and rval equals the no-error code.
        if (!initBaseBO(response, bo, id, drl)) {
            return;
        }
        bo.resolve(response);
        drl.onDashcamResponseSuccess(bo);
    }
}
