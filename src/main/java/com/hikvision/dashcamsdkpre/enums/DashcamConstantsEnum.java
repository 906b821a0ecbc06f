/*
 * Lists the response ids, each holding the integer message id of the request it answers. BaseApi
 * sets one on each result object it fills, so callers can tell replies apart.
 */
package com.hikvision.dashcamsdkpre.enums;

import java.io.Serializable;

/**
 * 设备应答报文Id（即请求的 msgId）
 */
public enum DashcamConstantsEnum implements Serializable {
    HAT_START_SESSION(1),
    HAT_STOP_SESSION(2),
    HAT_DVR_CTRL_KEEP_ALIVE(3),
    HAT_GET_SETTING(4096),
    HAT_GET_ALL_CURRENT_SETTINGS(4097),
    HAT_GET_DEVICE_INFO(4098),
    HAT_GET_STORAGE_INFO(4099),
    HAT_GET_FILE_LIST(4100),
    HAT_DELETE_FILE_LIST(4101),
    HAT_SET_PARAM(8192),
    HAT_FORMAT_STORAGE(12288),
    HAT_FACTORY_RESET(12289),
    HAT_SYSTEM_SHUTDOWN(12290),
    HAT_SYSTEM_REBOOT(12291),
    HAT_TAKE_PHOTO(12292),
    HAT_START_RECORD(12293),
    HAT_STOP_RECORD(12294),
    HAT_CORR_TIME(12295),
    HAT_GET_CAPABILITIES(20480),
    HAT_GET_BASIC_CAPABILITIES(20481),
    HAT_GET_IMAGE_CAPABILITIES(20482),
    HAT_GET_NETWORK_CAPABILITIES(20483),
    HAT_GET_STORAGE_CAPABILITIES(20484),
    HAT_GET_INTELLIGENT_CAPABILITIES(20485);

    /**
     * The numbers fall in ranges: 1 to 3 for session, 4096 to 4101 for queries and file lists,
     * 8192 for settings, 12288 to 12295 for control, and 20480 to 20485 for capabilities.
     */
    private int mMsgId;

    DashcamConstantsEnum(int msgId) {
        mMsgId = msgId;
    }

    public int getMsgId() {
        return mMsgId;
    }
}
