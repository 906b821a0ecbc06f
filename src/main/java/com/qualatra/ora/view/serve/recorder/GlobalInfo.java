/*
 * Holds static, mutable recorder state for the whole app. ConnectActivity sets sDeviceIp after
 * connecting.
 */
package com.qualatra.ora.view.serve.recorder;

/**
 * App全局信息
 */
public class GlobalInfo {
    public static String sDeviceIp = null;
    public static String sDownloadPath = null;
}
