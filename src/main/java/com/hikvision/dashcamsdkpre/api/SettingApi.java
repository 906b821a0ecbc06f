/*
 * Sends a setting change built from a SetSettingDTO and calls onDashcamResponseSuccess once
 * initBaseBO accepts the reply, with no resolve step beyond what BaseBO receives from initBaseBO.
 */
package com.hikvision.dashcamsdkpre.api;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.SetSettingDTO;
import com.hikvision.dashcamsdkpre.enums.DashcamConstantsEnum;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;

import org.json.JSONObject;

public class SettingApi extends BaseApi {
    public static int setParam(SetSettingDTO setParamDTO, DashcamResponseListener<BaseBO> drl) {
        return sendRequest(setParamDTO, drl);
    }

    public static void handleSetParam(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        BaseBO baseBO = new BaseBO();
        if (!initBaseBO(response, baseBO, DashcamConstantsEnum.HAT_SET_PARAM, drl)) {
            return;
        }
        drl.onDashcamResponseSuccess(baseBO);
    }
}
