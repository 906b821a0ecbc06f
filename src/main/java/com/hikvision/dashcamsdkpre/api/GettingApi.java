/*
 * Sends query requests to the dashcam (settings, device info, storage, file lists) plus delete and
 * move requests, and turns their JSON responses into result objects. Each request method forwards
 * to BaseApi.sendRequest and returns its int. Each handle method builds a fresh BO and passes the
 * response, the BO and the expected DashcamConstantsEnum value to initBaseBO. Only when that call
 * returns true does it call onDashcamResponseSuccess, after resolve for the BOs that carry data.
 * moveAll builds its request JSON by hand instead of from a DTO.
 */
package com.hikvision.dashcamsdkpre.api;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.DashcamApi;
import com.hikvision.dashcamsdkpre.DeleteFileListDTO;
import com.hikvision.dashcamsdkpre.GetAllCurrentSettingsBO;
import com.hikvision.dashcamsdkpre.GetDeviceInfoBO;
import com.hikvision.dashcamsdkpre.GetFileListBO;
import com.hikvision.dashcamsdkpre.GetFileListDTO;
import com.hikvision.dashcamsdkpre.GetSettingBO;
import com.hikvision.dashcamsdkpre.GetSettingDTO;
import com.hikvision.dashcamsdkpre.GetStorageInfoBO;
import com.hikvision.dashcamsdkpre.GetStorageInfoDTO;
import com.hikvision.dashcamsdkpre.MoveFileListDTO;
import com.hikvision.dashcamsdkpre.enums.DashcamConstantsEnum;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GettingApi extends BaseApi {
    public static int getSetting(GetSettingDTO getSettingDTO, DashcamResponseListener<GetSettingBO> drl) {
        return sendRequest(getSettingDTO, drl);
    }

    public static void handleGetSettingResult(JSONObject response, DashcamResponseListener<GetSettingBO> drl) {
        GetSettingBO getSettingBO = new GetSettingBO();
        // When initBaseBO returns false the handler returns at once, so neither resolve nor
        // onDashcamResponseSuccess is reached.
        if (!initBaseBO(response, getSettingBO, DashcamConstantsEnum.HAT_GET_SETTING, drl)) {
            return;
        }
        getSettingBO.resolve(response);
        drl.onDashcamResponseSuccess(getSettingBO);
    }

    public static int getAllCurrentSettings(DashcamResponseListener<GetAllCurrentSettingsBO> drl) {
        // The request has no parameters, so a bare number goes to the int overload of sendRequest
        // instead of a DTO; getDeviceInfo uses the same form.
        return sendRequest(4097, drl);
    }

    public static void handleGetAllCurrentSettingsResult(JSONObject response, DashcamResponseListener<GetAllCurrentSettingsBO> drl) {
        GetAllCurrentSettingsBO bo = new GetAllCurrentSettingsBO();
        if (!initBaseBO(response, bo, DashcamConstantsEnum.HAT_GET_ALL_CURRENT_SETTINGS, drl)) {
            return;
        }
        bo.resolve(response);
        drl.onDashcamResponseSuccess(bo);
    }

    public static int getDeviceInfo(DashcamResponseListener<GetDeviceInfoBO> drl) {
        return sendRequest(4098, drl);
    }

    public static void handleGetDeviceInfoResult(JSONObject response, DashcamResponseListener<GetDeviceInfoBO> drl) {
        GetDeviceInfoBO getDeviceInfoBO = new GetDeviceInfoBO();
        if (!initBaseBO(response, getDeviceInfoBO, DashcamConstantsEnum.HAT_GET_DEVICE_INFO, drl)) {
            return;
        }
        getDeviceInfoBO.resolve(response);
        drl.onDashcamResponseSuccess(getDeviceInfoBO);
    }

    public static int getStorageInfo(GetStorageInfoDTO dto, DashcamResponseListener<GetStorageInfoBO> drl) {
        return sendRequest(dto, drl);
    }

    public static void handleGetStorageInfo(JSONObject response, DashcamResponseListener<GetStorageInfoBO> drl) {
        GetStorageInfoBO bo = new GetStorageInfoBO();
        if (!initBaseBO(response, bo, DashcamConstantsEnum.HAT_GET_STORAGE_INFO, drl)) {
            return;
        }
        bo.resolve(response);
        drl.onDashcamResponseSuccess(bo);
    }

    public static int getFileList(GetFileListDTO dto, DashcamResponseListener<GetFileListBO> drl) {
        return sendRequest(dto, drl);
    }

    public static void handleGetFileList(JSONObject response, DashcamResponseListener<GetFileListBO> drl) {
        GetFileListBO getFileListBO = new GetFileListBO();
        if (!initBaseBO(response, getFileListBO, DashcamConstantsEnum.HAT_GET_FILE_LIST, drl)) {
            return;
        }
        getFileListBO.resolve(response);
        drl.onDashcamResponseSuccess(getFileListBO);
    }

    public static int deleteFileList(DeleteFileListDTO dto, DashcamResponseListener<BaseBO> drl) {
        return sendRequest(dto, drl);
    }

    /**
     * No resolve step: the caller gets only what initBaseBO filled into the plain BaseBO. The move
     * handler below follows the same pattern.
     */
    public static void handleDeleteFileList(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        BaseBO baseBO = new BaseBO();
        if (!initBaseBO(response, baseBO, DashcamConstantsEnum.HAT_DELETE_FILE_LIST, drl)) {
            return;
        }
        drl.onDashcamResponseSuccess(baseBO);
    }

    public static int moveFileList(MoveFileListDTO dto, DashcamResponseListener<BaseBO> drl) {
        return sendRequest(dto, drl);
    }

    public static void handleMoveFileList(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        BaseBO baseBO = new BaseBO();
        if (!initBaseBO(response, baseBO, DashcamConstantsEnum.HAT_DELETE_FILE_LIST, drl)) {
            return;
        }
        drl.onDashcamResponseSuccess(baseBO);
    }

    /**
     * Puts msgId, the token read from the DashcamApi singleton at call time, and a param object
     * with the three arguments into one request.
     */
    public static int moveAll(int srcType, int dstDriver, int dstType) {
        try {
            JSONObject requestJsonObj = new JSONObject();
            requestJsonObj.put("msgId", 0x1007);
            requestJsonObj.put("token", DashcamApi.getInstance().getToken());
            JSONObject param = new JSONObject();
            param.put("srcType", srcType);
            param.put("dstDriver", dstDriver);
            param.put("dstType", dstType);
            requestJsonObj.put("param", param);
            // A null listener is passed, so no response callback is tied to this request; -1 is
            // returned only if building the JSON throws.
            return sendRequest(requestJsonObj.toString(), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
