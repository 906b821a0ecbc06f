/*
 * Lists device error codes, each with a Chinese and an English message, and offers lookups in both
 * directions. A static SparseArray keyed by code is filled once at class load and backs getValue
 * and the two description lookups, while getTypeByDescription scans the constants instead. Codes
 * sit in groups: 0 to 11 and 28, 101 to 112 for memory card and file errors, 201 for Wi-Fi, and
 * 301 to 311 for request and daylight-saving errors; the gaps between them hold no constant.
 */
package com.hikvision.dashcamsdkpre.enums;

import android.util.SparseArray;

public enum DashcamErrorCodesEnum {
    // 请求成功
    AE_SYS_NOERROR(0, "请求成功", "The request is successful."),

    // 未知错误
    AE_SYS_UNKNOWN_ERROR(1, "未知错误", "Unknown error."),

    // 建立连接失败
    AE_SYS_SESSION_START_FAIL(2, "建立连接失败", "Failed to establish connection."),

    // 请求信令无效
    AE_SYS_INVALID_TOKEN(3, "请求信令无效", "The request token is invalid."),

    // 客户端连接数已达上线
    AE_SYS_REACH_MAX_CLIENT(4, "客户端连接数已达到上线", "The number of client connection is maximum."),

    // HDMI端口被占用
    AE_SYS_HDMI_INSERTED(5, "设备HDMI端口被占用", "The device HDMI port is occupied."),

    // 设备内存耗尽
    AE_SYS_NO_MORE_MEMORY(6, "设备内存耗尽", "The device memory is exhausted."),

    // 不支持在录像过程中抓拍图片
    AE_SYS_PIV_NOT_ALLOWED(7, "不支持在录像过程中抓拍图片", "Capture images during recording is not supported."),

    // 系统繁忙
    AE_SYS_SYSTEM_BUSY(8, "系统繁忙", "System busy."),

    // 设备初始化未完成
    AE_SYS_NOT_READY(9, "设备初始化未完成", "Device initialization is not completed."),

    // 设备复位失败
    AE_SYS_RESET_FAILED(10, "设备复位失败", "Device reset failed."),

    // 获取文件列表失败
    AE_SYS_GET_FILE_LIST_FAILED(11, "获取文件列表失败", "Failed to get the file list."),

    // 设备未激活
    AE_DEVICE_NOT_ACTIVATED(28, "设备未激活", "Device is not activated."),

    // 存储卡未知错误
    AE_SDCARD_UNKNOWN_ERROR(101, "存储卡未知错误", "Memory card unknown error."),

    // 存储卡不存在
    AE_SDCARD_NOT_EXIST(102, "存储卡不存在", "Memory card does not exist."),

    // 存储卡已损坏
    AE_SDCARD_DAMAGED(103, "存储卡已损坏", "Memory card is damaged."),

    // 存储卡挂载失败
    AE_SDCARD_MOUNT_FAILED(104, "存储卡挂载失败", "Memory card failed to mount."),

    // 存储卡加解锁固件未知错误
    AE_SDCARD_LOCK_STATUS_UNKNOWN(105, "存储卡加解锁固件未知错误", "Memory card lock unknown error."),

    // 存储卡文件系统错误
    AE_SDCARD_FS_ERROR(106, "存储卡文件系统错误", "Memory card file system error."),

    // 存储卡文件系统创建失败
    AE_SDCARD_CREATE_FS_FAILED(107, "存储卡文件系统创建失败", "Failed to create memory card file system."),

    // 存储卡创建分区失败
    AE_SDCARD_CREATE_PARTITION_FAILED(108, "存储卡创建分区失败", "Failed to create partition for memory card."),

    // 存储卡剩余空间不足
    AE_SDCARD_NO_MORE_SPACE(109, "存储卡剩余空间不足", "No enough space on memory card."),

    // 存储卡写保护
    AE_SDCARD_PROTECTED(110, "存储卡写保护", "Memory card is protected."),

    // 存储卡解锁密码错误
    AE_SDCARD_UNLOCK_ERROR(111, "存储卡解锁密码错误", "Password is not correct."),

    // 文件不存在
    AE_FILE_NOT_EXIST(112, "文件不存在", "File is not existed."),

    // Wi-Fi未知错误
    AE_WIFI_UNKNOWN_ERROR(201, "Wi-Fi未知错误", "Wi-Fi unknown error."),

    // 请求格式不支持
    AE_PROT_JSON_PACKAGE_ERROR(301, "请求格式不支持", "Request format is incorrect."),

    // 请求格式错误
    AE_PROT_JSON_PACKAGE_TIMEOUT(302, "请求格式错误", "Request format error."),

    // 请求语法错误
    AE_PROT_JSON_SYSTAX_ERROR(303, "请求语法错误", "Request syntax error."),

    // 不支持的请求选项
    AE_PROT_INVALID_OPTION_VALUE(304, "请求选项不支持", "Request option is not supported."),

    // 不支持的请求
    AE_PROT_INVALID_OPERATION(305, "请求不支持", "Request is not supported."),

    // 请求的类型错误
    AE_PROT_INVALID_TYPE(306, "请求类型值错误", "Request type error."),

    // 请求的参数错误
    AE_PROT_INVALID_PARAM(307, "请求参数值错误", "Request param error."),

    // 请求的文件或目录不存在
    AE_PROT_INVALID_PATH(308, "请求文件或目录不存在", "The requested file or directory does not exist."),

    // 夏令时时间间隔错误
    AE_TIMEZONE_INTERVAL_ERROR(309, "夏令时间隔不能小于30天", "Can not be less than 30 days."),

    // 夏令时星期错误
    AE_TIMEZONE_WEEK_ERROR(310, "夏令时星期错误", "Week error."),

    // 夏令时日期错误
    AE_TIMEZONE_DAY_ERROR(311, "夏令时日期错误", "Day error.");

    /**
     * Static fields of an enum are set up only after all its constants exist, so the table is
     * filled in the static block below rather than in the constructor, where it would still be
     * null.
     */
    private static SparseArray<DashcamErrorCodesEnum> types = new SparseArray<DashcamErrorCodesEnum>();

    static {
        for (DashcamErrorCodesEnum dece : values()) {
            // Codes are unique among the constants, so each put adds a new key and none replaces
            // another.
            types.put(dece.getType(), dece);
        }
    }

    private int mType;
    private String mDescription;
    private String mDescriptionEN;

    DashcamErrorCodesEnum(int type, String description, String descriptionEN) {
        this.mType = type;
        this.mDescription = description;
        this.mDescriptionEN = descriptionEN;
    }

    public int getType() {
        return mType;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDescriptionEN() {
        return mDescriptionEN;
    }

    /**
     * Returns null for a code with no constant, such as 12 or 200; the description lookups below
     * always give a text instead.
     */
    public static DashcamErrorCodesEnum getValue(int type) {
        return types.get(type);
    }

    /**
     * Get type by description, or -1 if none matches.
     */
    public static int getTypeByDescription(String description) {
        // Scans in declaration order and compares only the Chinese text, exactly and case for
        // case; an English message or a null argument matches nothing and yields -1.
        for (DashcamErrorCodesEnum dece : values()) {
            if (dece.getDescription().equals(description)) {
                return dece.getType();
            }
        }

        return -1;
    }

    /**
     * Get description by type, falling back to the unknown error.
     */
    public static String getDescriptionByType(int type) {
        // SparseArray.get gives null for an absent key, which routes any undefined code to the
        // message of code 1; for example, 12 returns "未知错误".
        if (types.get(type) == null) {
            // The fallback relies on code 1 staying in the table; removing that constant would
            // make this line throw a NullPointerException.
            return types.get(AE_SYS_UNKNOWN_ERROR.getType()).getDescription();
        }

        return types.get(type).getDescription();
    }

    /**
     * Get English description by type, falling back to the unknown error.
     */
    public static String getDescriptionEnByType(int type) {
        // Same fallback as the Chinese lookup: 150 has no constant, so it returns "Unknown
        // error.".
        if (types.get(type) == null) {
            return types.get(AE_SYS_UNKNOWN_ERROR.getType()).getDescriptionEN();
        }

        return types.get(type).getDescriptionEN();
    }
}
