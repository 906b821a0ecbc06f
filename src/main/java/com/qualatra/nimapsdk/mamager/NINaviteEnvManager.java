/*
 * Starts the native map environment and records the SDK authorization result in static fields that
 * other map code can read without an instance. init hands NativeEnv a callback that stores
 * success, code and message, then forwards them to the listener if one is registered. cleanUp
 * drops the listener and resets the fields to their unauthorized defaults.
 */
package com.qualatra.nimapsdk.mamager;

import android.content.Context;

import com.ellaza.mapdal.NativeEnv;

/**
 * <p/>Title:NINaviteEnvManager</p>
 * <p/>Description:地图引擎环境初始化与地图SDK授权，授权结果保存在静态字段中供各地图功能检查
 */
public class NINaviteEnvManager {

    private static NINaviteEnvManager mManager = null;
    private static boolean isSdkAuthSuccess = false;
    private static int sdkAuthCode = 0;
    private static String sdkAuthRes = null;
    private OnNINaviteEnvListener mListener = null;

    /**
     * 授权结果回调，code 为 0 表示成功
     */
    public interface OnNINaviteEnvListener {
        void onNaviteEnvResult(int code, String msg);
    }

    /**
     * Any construction, not only getInstance, makes the new object the shared instance.
     */
    public NINaviteEnvManager() {
        mManager = this;
    }

    public static NINaviteEnvManager getInstance() {
        if (mManager == null) {
            mManager = new NINaviteEnvManager();
        }
        return mManager;
    }

    /**
     * 初始化地图引擎并请求授权，结果稍后在主线程回调
     */
    public void init(Context context) {
        NativeEnv.init(context.getApplicationContext(), new NativeEnv.AuthCallback() {
            @Override
            public void onAuthResult(int errorCode, String message) {
                // The status fields are set before the listener runs, so a listener can already
                // read them through the static getters.
                isSdkAuthSuccess = errorCode == 0;
                sdkAuthCode = errorCode;
                sdkAuthRes = message;
                if (mListener != null) {
                    mListener.onNaviteEnvResult(errorCode, message);
                }
            }
        });
    }

    public void setOnNINaviteEnvListener(OnNINaviteEnvListener listener) {
        mListener = listener;
    }

    /**
     * 清除授权结果，重新授权前调用
     */
    public void cleanUp() {
        mListener = null;
        isSdkAuthSuccess = false;
        sdkAuthCode = 0;
        sdkAuthRes = null;
    }

    public static boolean getIsSdkAuthSuccess() {
        return isSdkAuthSuccess;
    }

    public static int getSdkAuthCode() {
        return sdkAuthCode;
    }

    public static String getSdkAuthRes() {
        return sdkAuthRes;
    }
}
