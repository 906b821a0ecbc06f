/*
 * Sends the six capability queries, messages 20480 to 20485, and turns their replies into typed
 * result objects. Each query goes out through BaseApi.sendRequest with only a message id and the
 * token, and returns the message number from that call. Each handler creates a new result object
 * of the matching type and tags it with the matching response id. It then passes the object to
 * BaseApi.handle, which fills the common fields, parses the body and calls the listener.
 */
package com.hikvision.dashcamsdkpre.api;

import com.hikvision.dashcamsdkpre.BaseBO;
import com.hikvision.dashcamsdkpre.GetBasicCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetImageCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetIntelligentCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetNetworkCapabilitiesBO;
import com.hikvision.dashcamsdkpre.GetStorageCapabilitiesBO;
import com.hikvision.dashcamsdkpre.enums.DashcamConstantsEnum;
import com.hikvision.dashcamsdkpre.listener.DashcamResponseListener;

import org.json.JSONObject;

/**
 * 获取设备能力（消息 20480-20485），请求都不带参数
 */
public class CapabilityApi extends BaseApi {

    public static int getCapabilities(DashcamResponseListener<GetCapabilitiesBO> drl) {
        // 20480 must equal the msg id of HAT_GET_CAPABILITIES, the tag used in
        // handleGetCapabilitiesResult; change both together.
        return sendRequest(20480, drl);
    }

    public static void handleGetCapabilitiesResult(JSONObject response, DashcamResponseListener<GetCapabilitiesBO> drl) {
        // Because each reply gets a new object, results already given to listeners are not
        // overwritten.
        handle(response, new GetCapabilitiesBO(), DashcamConstantsEnum.HAT_GET_CAPABILITIES, drl);
    }

    public static int getBasicCapabilities(DashcamResponseListener<GetBasicCapabilitiesBO> drl) {
        // Each number below pairs with the enum in its handler; here 20481 pairs with
        // HAT_GET_BASIC_CAPABILITIES.
        return sendRequest(20481, drl);
    }

    public static void handleGetBasicCapabilitiesResult(JSONObject response, DashcamResponseListener<GetBasicCapabilitiesBO> drl) {
        handle(response, new GetBasicCapabilitiesBO(), DashcamConstantsEnum.HAT_GET_BASIC_CAPABILITIES, drl);
    }

    public static int getImageCapabilities(DashcamResponseListener<GetImageCapabilitiesBO> drl) {
        return sendRequest(20482, drl);
    }

    public static void handleGetImageCapabilitiesResult(JSONObject response, DashcamResponseListener<GetImageCapabilitiesBO> drl) {
        handle(response, new GetImageCapabilitiesBO(), DashcamConstantsEnum.HAT_GET_IMAGE_CAPABILITIES, drl);
    }

    public static int getNetworkCapabilities(DashcamResponseListener<GetNetworkCapabilitiesBO> drl) {
        return sendRequest(20483, drl);
    }

    public static void handleGetNetworkCapabilitiesResult(JSONObject response, DashcamResponseListener<GetNetworkCapabilitiesBO> drl) {
        handle(response, new GetNetworkCapabilitiesBO(), DashcamConstantsEnum.HAT_GET_NETWORK_CAPABILITIES, drl);
    }

    public static int getStorageCapabilities(DashcamResponseListener<GetStorageCapabilitiesBO> drl) {
        // 20484 pairs with HAT_GET_STORAGE_CAPABILITIES in the handler below.
        return sendRequest(20484, drl);
    }

    public static void handleGetStorageCapabilitiesResult(JSONObject response, DashcamResponseListener<GetStorageCapabilitiesBO> drl) {
        handle(response, new GetStorageCapabilitiesBO(), DashcamConstantsEnum.HAT_GET_STORAGE_CAPABILITIES, drl);
    }

    public static int getIntelligentCapabilities(DashcamResponseListener<GetIntelligentCapabilitiesBO> drl) {
        // 20485, the last capability id, pairs with HAT_GET_INTELLIGENT_CAPABILITIES.
        return sendRequest(20485, drl);
    }

    public static void handleGetIntelligentCapabilitiesResult(JSONObject response, DashcamResponseListener<GetIntelligentCapabilitiesBO> drl) {
        handle(response, new GetIntelligentCapabilitiesBO(), DashcamConstantsEnum.HAT_GET_INTELLIGENT_CAPABILITIES, drl);
    }
}
