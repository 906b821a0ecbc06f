package com.hikvision.playerlibrary;

/**
 * 文件所在存储
 */
public enum StorageType {
    STORAGE_TYPE_SD,
    STORAGE_TYPE_EMMC
}
