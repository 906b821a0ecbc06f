package com.hikvision.playerlibrary;

/**
 * 播放器结果回调（在主线程），code 见 HikPreviewPlayer / HikRecordPlayer
 */
public interface HikVideoCallBack {
    void onVideoSuccess(int code, String msg);

    void onVideoFailure(int code, String msg, int errorCode);
}
