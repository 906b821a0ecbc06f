/*
 * Sends device control requests and turns their replies into result objects. Requests that take
 * parameters serialize a DTO through BaseApi.sendRequest, while factoryReset sends only message
 * 12289 and the token. Each handler builds a new result object and passes it to BaseApi.handle
 * with its response id. Format, reset, shutdown, reboot and time correction use a plain BaseBO,
 * since their replies carry only the common fields.
 */
package com.hikvision.dashcamsdkpre.api;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.CorrTimeDTO;
import com.hikvision.dashcamsdkpre.FormatStorageDeviceDTO;
import com.hikvision.dashcamsdkpre.StartRecordBO;
import com.hikvision.dashcamsdkpre.StartRecordDTO;
import com.hikvision.dashcamsdkpre.StopRecordBO;
import com.hikvision.dashcamsdkpre.StopRecordDTO;
import com.hikvision.dashcamsdkpre.TakePhotoBO;
import com.hikvision.dashcamsdkpre.TakePhotoDTO;
import com.hikvision.dashcamsdkpre.enums.DashcamConstantsEnum;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;

import org.json.JSONObject;

/**
 * 控制设备（消息 12288-12295）：格式化、恢复出厂、关机、重启、抓拍、录像、校时
 */
public class ControlApi extends BaseApi {

    public static int formatStorageDevice(FormatStorageDeviceDTO dto, DashcamResponseListener<BaseBO> drl) {
        // The message id is whatever the DTO's toJSONString writes; if that fails, its empty
        // string is passed on unchanged.
        return sendRequest(dto, drl);
    }

    public static void handleFormatStorageDevice(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        handle(response, new BaseBO(), DashcamConstantsEnum.HAT_FORMAT_STORAGE, drl);
    }

    public static int factoryReset(DashcamResponseListener<BaseBO> drl) {
        // 12289 equals the msg id of HAT_FACTORY_RESET, the tag that handleFactoryReset uses.
        return sendRequest(12289, drl);
    }

    public static void handleFactoryReset(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        handle(response, new BaseBO(), DashcamConstantsEnum.HAT_FACTORY_RESET, drl);
    }

    public static void handleSystemShutdown(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        handle(response, new BaseBO(), DashcamConstantsEnum.HAT_SYSTEM_SHUTDOWN, drl);
    }

    public static void handleSystemReboot(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        handle(response, new BaseBO(), DashcamConstantsEnum.HAT_SYSTEM_REBOOT, drl);
    }

    public static int takePhoto(TakePhotoDTO dto, DashcamResponseListener<TakePhotoBO> drl) {
        // TakePhotoDTO writes msgId 12292, which matches HAT_TAKE_PHOTO in handleTakePhoto.
        return sendRequest(dto, drl);
    }

    public static void handleTakePhoto(JSONObject response, DashcamResponseListener<TakePhotoBO> drl) {
        // On success, the TakePhotoBO carries the file path parsed from the reply.
        handle(response, new TakePhotoBO(), DashcamConstantsEnum.HAT_TAKE_PHOTO, drl);
    }

    public static int startRecord(StartRecordDTO dto, DashcamResponseListener<StartRecordBO> drl) {
        return sendRequest(dto, drl);
    }

    public static void handleStartRecord(JSONObject response, DashcamResponseListener<StartRecordBO> drl) {
        handle(response, new StartRecordBO(), DashcamConstantsEnum.HAT_START_RECORD, drl);
    }

    public static int stopRecord(StopRecordDTO dto, DashcamResponseListener<StopRecordBO> drl) {
        // The record type must be set on the StopRecordDTO first, or building its JSON throws.
        return sendRequest(dto, drl);
    }

    public static void handleStopRecord(JSONObject response, DashcamResponseListener<StopRecordBO> drl) {
        // StopRecordBO adds no fields, so a success fills only the common fields.
        handle(response, new StopRecordBO(), DashcamConstantsEnum.HAT_STOP_RECORD, drl);
    }

    public static int corrTime(CorrTimeDTO dto, DashcamResponseListener<BaseBO> drl) {
        return sendRequest(dto, drl);
    }

    public static void handleCorrTime(JSONObject response, DashcamResponseListener<BaseBO> drl) {
        handle(response, new BaseBO(), DashcamConstantsEnum.HAT_CORR_TIME, drl);
    }
}
