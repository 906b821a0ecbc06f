package com.hikvision.playerlibrary;

/**
 * 预览协议：0 为 RTSP（NPClient），其它为私有协议（TCP 9800+n）
 */
public enum PreviewProtocol {
    PREVIEW_PROTOCOL_RTSP(0),
    PREVIEW_PROTOCOL_PRIVATE(1);

    private int mType;

    PreviewProtocol(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
