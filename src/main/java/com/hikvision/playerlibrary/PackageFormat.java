package com.hikvision.playerlibrary;

/**
 * 码流打包格式
 */
public enum PackageFormat {
    PACKAGE_FORMAT_PS,
    PACKAGE_FORMAT_MP4
}
