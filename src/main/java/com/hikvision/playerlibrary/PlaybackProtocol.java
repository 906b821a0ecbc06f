package com.hikvision.playerlibrary;

/**
 * 回放取流协议
 */
public enum PlaybackProtocol {
    PLAYBACK_PROTOCOL_HTTP,
    PLAYBACK_PROTOCOL_PRIVATE
}
